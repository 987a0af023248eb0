// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account a platform stored after
// sign-in (empty until one succeeds, which never happens without the platform's app).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	final HashMap<String, String> values = new HashMap<>();

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return values.get("userID");
	}

	public String getUserName() {
		return values.get("nickname");
	}
}
