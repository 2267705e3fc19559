/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, which no registry here serves: a plain stand-in
 * with only the call the app makes. It contacts no ad service.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
