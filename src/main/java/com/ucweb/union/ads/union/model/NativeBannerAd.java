/*
 * Builds a banner-style native ad from a JSON object. The constructor stores the click URL, app
 * name, description, beacon and click-track lists, and parsed icon and banner images in the shared
 * ParamMap under fixed integer keys, and the getters read them back. When a size hint is given,
 * the banner list can be narrowed to the one image whose shape and aspect ratio best fit the hint.
 * Image sizes come from "WxH" pixel strings that parseImages parses.
 */
package com.ucweb.union.ads.union.model;

import com.ucweb.union.ads.AdSize;
import com.ucweb.union.ads.NativeAdAssets;
import com.ucweb.union.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeBannerAd extends AdDataBase {
    private static final String TAG = NativeBannerAd.class.getSimpleName();

    /**
     * Width over height as a float. A null image counts as square, 1.0.
     */
    private static float imageAspectRatio(NativeAdAssets.Image image) {
        return image == null ? 1.0F : image.getWidth() / (float) image.getHeight();
    }

    /**
     * Shape classes used to keep only the banners shaped like the requested size.
     */
    private static final int ASPECT_LANDSCAPE = 0x1;
    private static final int ASPECT_PORTRAIT = 0x2;
    private static final int ASPECT_SQUARE = 0x3;

    /**
     * Classifies a width and height as square, landscape or portrait by exact float comparison of
     * the ratio against 1.0. Only a NaN ratio, as from 0 by 0, falls through to -1. For example,
     * 320 by 50 gives 6.4, which is landscape.
     */
    private static int aspectCategory(float width, float height) {
        float ratio = width / height;
        return (ratio == 1.0F) ? ASPECT_SQUARE : (ratio > 1.0F) ? ASPECT_LANDSCAPE : (ratio < 1.0F) ? ASPECT_PORTRAIT : -1;
    }

    NativeBannerAd(JSONObject json, AdSize sizeHint) {
        params.put(2001, json.optString("click_url", ""));

        Random random = new Random();
        // The rating is not read from the JSON. One of 3.0, 3.5, 4.0, 4.5 or 5.0 is picked at
        // random for each ad.
        params.put(4001, new double[]{3.0, 3.5, 4.0, 4.5, 5.0}[random.nextInt(5)]);
        params.put(4002, json.optString("app_name", ""));
        params.put(4003, json.optString("description", ""));
        // A missing beacons or click_tracks array becomes an empty list, because parseStrings
        // returns an empty list for null.
        params.put(2002, parseStrings(json.optJSONArray("beacons")));
        params.put(4004, parseStrings(json.optJSONArray("click_tracks")));

        List<NativeAdAssets.Image> icons = parseImages(json.optJSONArray("icons"));
        params.put(4005, icons);

        List<NativeAdAssets.Image> banners = parseImages(json.optJSONArray("banners"));
        // The full banner list is stored first, so it stays in place when no banner fits the size
        // hint below.
        params.put(4006, banners);

        if (sizeHint != null && banners.size() > 0) {
            List<NativeAdAssets.Image> candidates = new ArrayList<NativeAdAssets.Image>();

            // Only banners in the same shape class as the hint become candidates. For example, a
            // 320x50 hint is landscape, so a 250x250 square banner is dropped.
            final int aspect = sizeHint == null ? -1 : aspectCategory(sizeHint.getWidth(), sizeHint.getHeight());
            List<NativeAdAssets.Image> filterLst = new ArrayList<NativeAdAssets.Image>();
            for (NativeAdAssets.Image candidate : banners) {
                if (aspectCategory(candidate.getWidth(), candidate.getHeight()) == aspect) {
                    filterLst.add(candidate);
                }
            }

            // Pick a banner whose aspect ratio is within 10% of the requested size.
            NativeAdAssets.Image sizedBanner = null;
            final float targetRatio = sizeHint.getWidth() / (float) sizeHint.getHeight();
            for (NativeAdAssets.Image candidate : filterLst) {
                float ratio = imageAspectRatio(candidate);
                // Rejects ratios outside 0.9 to 1.1 times the target. With a 320x50 hint (6.4),
                // only ratios from 5.76 to 7.04 remain, so a 600x100 banner (6.0) passes.
                if (ratio > 1.1f * targetRatio || ratio < 0.9f * targetRatio) {
                    continue;
                }
                // A later candidate replaces the current pick if it is closer in ratio, matches
                // the hint's width or height exactly, or is wider or taller than the pick. Any one
                // test is enough, so a later, larger banner can win even when its ratio is further
                // from the target.
                if (sizedBanner == null
                        || Math.abs(ratio - targetRatio) < Math.abs(imageAspectRatio(sizedBanner) - targetRatio)
                        || candidate.getWidth() == sizeHint.getWidth()
                        || candidate.getHeight() == sizeHint.getHeight()
                        || candidate.getWidth() > sizedBanner.getWidth()
                        || candidate.getHeight() > sizedBanner.getHeight()) {
                    sizedBanner = candidate;
                }
            }
            // When a banner fits, key 4006 is overwritten with a one-element list holding it;
            // otherwise the full list stored above remains.
            if (sizedBanner != null) {
                candidates.add(0, sizedBanner);
                params.put(4006, candidates);
            }
        }
    }

    /**
     * Parses each object into an Image. The url defaults to empty, and the first "digits x digits"
     * run in pixel gives the width and height, so "1200x628" yields 1200 and 628, and a missing
     * pixel field yields 0 and 0. A pixel string with no such run builds an Image without a size,
     * and array entries that are not objects are skipped silently.
     */
    private static List<NativeAdAssets.Image> parseImages(JSONArray json) {
        List<NativeAdAssets.Image> list = new ArrayList<NativeAdAssets.Image>();
        if (json != null) {
            int length = json.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject object = json.getJSONObject(i);
                    String url = object.optString("url", "");
                    String strPixel = object.optString("pixel", "0x0");
                    Integer width = null;
                    Integer height = null;
                    if (!TextUtil.isEmpty(strPixel)) {
                        Pattern pattern = Pattern.compile("(\\d+)x(\\d+)");
                        Matcher matcher = pattern.matcher(strPixel);
                        if (matcher.find()) {
                            width = Integer.valueOf(matcher.group(1));
                            height = Integer.valueOf(matcher.group(2));
                        }
                    }
                    if (width != null && height != null) {
                        list.add(new NativeAdAssets.Image(url, width, height));
                    } else {
                        list.add(new NativeAdAssets.Image(url));
                    }
                } catch (JSONException e) {
                }
            }
        }
        return list;
    }

    public final List<NativeAdAssets.Image> getIcons() {
        List<NativeAdAssets.Image> list = params.get(4005, null);
        // A missing or empty list is returned as null rather than as an empty list; getBanners
        // follows the same rule.
        return (list == null || list.isEmpty()) ? null : list;
    }

    public final List<NativeAdAssets.Image> getBanners() {
        List<NativeAdAssets.Image> list = params.get(4006, null);
        return (list == null || list.isEmpty()) ? null : list;
    }

    public final String getAppName() {
        return params.get(4002, null);
    }

    public final String getButtonText() {
        // This class never stores key 4007, so callers get the "Install" default unless something
        // else puts a value there.
        return params.get(4007, "Install");
    }

    public final double getRating() {
        // Unboxes the Double that the constructor always stores under 4001.
        return (Double) params.get(4001, null);
    }

    public final String getDescription() {
        return params.get(4003, null);
    }

    public final List<String> getClickTracks() {
        return params.get(4004, null);
    }
}
