/*
 * Reports whether a package is installed by asking AdSdkUtils.appContext's PackageManager for its
 * info. Only a not-found result counts as absent, so appContext must be set first.
 */
package com.ucweb.union.base.util;

import android.content.pm.PackageManager;

import com.ucweb.union.ads.AdSdkUtils;

public class PackageUtil {
    public static boolean isInstalled(String packageName) {
        try {
            AdSdkUtils.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
