/*
 * Reads the app's own version code and name once, in a static initializer, from the package
 * manager, and exposes them through two getters. If the lookup fails, the defaults 1 and "1.0.0"
 * are kept. The application instance must already exist when the class is first used.
 */
package com.velmetia.oldmaster.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velmetia.oldmaster.app.MyApplication;

/**
 * 版本信息
 */
public class AppVersion {

    private final static String packageName;

    private final static int versionCode;

    private final static String versionName;

    static {
        packageName = MyApplication.getInstance().getPackageName();
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        assert packageManager != null;
        // Locals let each final static field be assigned exactly once after the try, whether or
        // not the lookup throws.
        int versionCode0 = 1;
        String versionName0 = "1.0.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode0 = packageInfo.versionCode;
            versionName0 = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // can't find myself
        }
        versionCode = versionCode0;
        versionName = versionName0;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

}
