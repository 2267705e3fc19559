/*
 * Handles an ad click. openClickUrl opens the URL with a view intent, steering it to the first
 * installed package from a fixed list of browsers. loadClickTracks joins click-track HTML
 * fragments and renders them through WebHtmlLoader.
 */
package com.ucweb.union.ads.union.tracking;

import android.content.Intent;
import android.net.Uri;

import com.ucweb.union.ads.AdSdkUtils;
import com.ucweb.union.base.util.PackageUtil;
import com.ucweb.union.base.util.TextUtil;

import java.util.List;

public class ClickHandler {
    private static final String TAG = ClickHandler.class.getSimpleName();

    /**
     * The order sets priority: the loop in openClickUrl takes the first package that is installed.
     */
    private static final String[] browserPackages = new String[]{"com.UCMobile.intl", "com.UCMobile", "com.android.chrome", "com.android.browser"};

    public static void openClickUrl(String clickUrl) {
        try {
            if (!TextUtil.isEmpty(clickUrl)) {
                AdSdkUtils.log("Click", "Ad Click Url[%s]", clickUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Prefer the first installed browser from the list.
                for (String browser : browserPackages) {
                    if (PackageUtil.isInstalled(browser)) {
                        intent.setPackage(browser);
                        break;
                    }
                }
                // If none of the listed packages is installed, the intent has no package, and the
                // system chooses a handler. Any failure, such as no activity able to open the URL,
                // is swallowed by the catch.
                AdSdkUtils.appContext.startActivity(intent);
            }
        } catch (Throwable t) {
        }
    }

    public static void loadClickTracks(List<String> clickTrackSegments) {
        if (clickTrackSegments == null || clickTrackSegments.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Fragments are joined in list order, with no separator.
        for (String segment : clickTrackSegments) {
            builder.append(segment);
        }
        String clickTracks = builder.toString();
        AdSdkUtils.log("Click", "Ad Click Track Html[%s]", clickTracks);
        WebHtmlLoader.loadHtml(clickTracks);
    }
}
