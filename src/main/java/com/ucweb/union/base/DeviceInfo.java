/*
 * Exposes the device's Android API level, read once when the class loads.
 */
package com.ucweb.union.base;

import android.os.Build;

public class DeviceInfo {
    public static final int androidVersion = Build.VERSION.SDK_INT;
}
