/*
 * Fires ad tracking requests. sendBeacons issues one asynchronous HTTP request per URL through a
 * single shared client and ignores the results. sendBeaconHtml joins HTML fragments and hands them
 * to WebHtmlLoader to render. Both methods return at once on a null or empty list.
 */
package com.ucweb.union.ads.union.tracking;

import com.ucweb.union.ads.AdSdkUtils;
import com.ucweb.union.net.HttpCallback;
import com.ucweb.union.net.HttpClient;
import com.ucweb.union.net.HttpError;
import com.ucweb.union.net.HttpRequest;
import com.ucweb.union.net.HttpResponse;

import java.util.List;

public class BeaconSender {
    private static final String TAG = BeaconSender.class.getSimpleName();
    /**
     * A single static client serves every beacon call in the process.
     */
    private static final HttpClient beaconClient = new HttpClient();

    public static void sendBeacons(List<String> beaconUrls) {
        if (beaconUrls == null || beaconUrls.isEmpty()) {
            return;
        }
        for (String beaconUrl : beaconUrls) {
            try {
                HttpRequest req = HttpRequest.newBuilder().url(beaconUrl).build();
                AdSdkUtils.log("Beacon", "Ad Beacon Url[%s]", beaconUrl);
                // Both callbacks are empty, so nothing here reacts to a failed or answered beacon.
                // An exception while building or enqueueing one URL is swallowed, and the loop
                // moves on to the next URL.
                beaconClient.newCall(req).enqueue(new HttpCallback() {
                    @Override
                    public final void onFailure(HttpRequest request, HttpError error) {
                    }

                    @Override
                    public final void onResponse(HttpResponse response) {
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public static void sendBeaconHtml(List<String> beaconHtmlSegments) {
        if (beaconHtmlSegments == null || beaconHtmlSegments.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Fragments are concatenated in list order, with no separator.
        for (String segment : beaconHtmlSegments) {
            builder.append(segment);
        }
        String beaconHtml = builder.toString();
        AdSdkUtils.log("Beacon", "Ad Beacon Html[%s]", beaconHtml);
        WebHtmlLoader.loadHtml(beaconHtml);
    }

}
