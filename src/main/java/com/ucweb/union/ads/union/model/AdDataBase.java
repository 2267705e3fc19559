/*
 * Base holder for parsed ad data. Subclass constructors fill the shared ParamMap with
 * integer-keyed values, and the getters here read back the click URL under key 2001 and the beacon
 * list under key 2002. The two static factories build the package-private subclasses from a JSON
 * object, with an optional size hint for banners.
 */
package com.ucweb.union.ads.union.model;

import com.ucweb.union.ads.AdSize;
import com.ucweb.union.base.params.ParamMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataBase {
    private static final String TAG = AdDataBase.class.getSimpleName();

    public static NativeImageAd createAd(JSONObject jsonObject) {
        return new NativeImageAd(jsonObject);
    }

    public static NativeBannerAd createSizedAd(JSONObject jsonObject, AdSize sizeHint) {
        return new NativeBannerAd(jsonObject, sizeHint);
    }

    protected final ParamMap params = new ParamMap();

    protected AdDataBase() {
    }

    /**
     * Copies each string of a JSON array into a new list. A null array yields an empty list, and
     * an entry that getString rejects is skipped after its stack trace is printed, so the result
     * is never null.
     */
    protected static List<String> parseStrings(JSONArray json) {
        List<String> beacons = new ArrayList<String>();
        if (json != null) {
            int length = json.length();
            for (int i = 0; i < length; i++) {
                try {
                    beacons.add(json.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return beacons;
    }

    public final String getClickUrl() {
        return this.params.get(2001, null);
    }

    public final List<String> getBeacons() {
        return this.params.get(2002, null);
    }
}
