// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one sign-in/share target with its
// listener and stored account.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
	protected PlatformActionListener listener;
	private final PlatformDb db = new PlatformDb();

	protected Platform(Context context) {
	}

	public abstract String getName();

	public abstract void authorize();

	/**
	 * Ignored here; in ShareSDK, passing true stops authorization from going through the
	 * platform's own client app.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount() {
		db.values.clear();
	}

	// Reports a failure to the listener on the main thread.
	public void reportError(final PlatformActionListener target, final int action, final Throwable t) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onError(Platform.this, action, t);
				}
			}
		});
	}
}
