/*
 * Holds a single-image native ad parsed from JSON. The click URL and beacon_urls go under the base
 * keys 2001 and 2002, campaign_id under 3003, and an Image built from img_url under 3001. A
 * Drawable can be attached later with setDrawable and read back under 3002.
 */
package com.ucweb.union.ads.union.model;

import android.graphics.drawable.Drawable;

import com.ucweb.union.ads.NativeAdAssets;

import org.json.JSONObject;

public final class NativeImageAd extends AdDataBase {
    NativeImageAd(JSONObject json) {
        this.params.put(2001, json.optString("click_url"));
        this.params.put(2002, parseStrings(json.optJSONArray("beacon_urls")));

        this.params.put(3003, json.optString("campaign_id"));
        this.params.put(3001, new NativeAdAssets.Image(json.optString("img_url")));
    }

    public final void setDrawable(Drawable drawable) {
        this.params.put(3002, drawable);
    }

    public final NativeAdAssets.Image getImage() {
        return this.params.get(3001, null);
    }

    public final Drawable getDrawable() {
        return this.params.get(3002, null);
    }
}
