/*
 * Stand-in for the StartApp ad SDK's StartAppAd, which no registry here serves: a plain stand-in
 * with only the calls the app makes. It loads and shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}
}
