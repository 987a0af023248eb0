/*
 * Base listener that starts authorization in its own constructor. It looks up the named ShareSDK
 * platform, disables SSO, registers itself as the action listener and calls authorize.
 */
package com.velmetia.oldmaster.activity.login;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public abstract class PlatformAuthorizer implements PlatformActionListener {
    public PlatformAuthorizer(Context context, String name) {
        Platform platform = ShareSDK.getPlatform(context, name);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.authorize();
    }
}
