/*
 * Builds ad objects from JSON through AdDataBase.createAd and AdDataBase.createSizedAd, then
 * checks the fields each ad exposes. The Robolectric runner lets the Android drawable classes run
 * on the JVM. One banner fixture is reused with different size hints to show how a hint narrows
 * the banner list and when it leaves the list whole.
 */
package com.ucweb.union.ads.union.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ucweb.union.ads.AdSize;
import com.ucweb.union.ads.NativeAdAssets;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDataBaseTest {

    /**
     * The single-quoted JSON is accepted by org.json. It has two landscape banners (320x50 at
     * ratio 6.4 and 640x96 at ratio 6.67), one portrait banner (50x320) and one whose pixel value
     * cannot be read. It gives no button text and no rating.
     */
    private static final String BANNER_AD = "{'click_url':'http://127.0.0.1/click','app_name':'Game','description':'Fun',"
            + "'beacons':['http://127.0.0.1/b1'],'click_tracks':['<img src=t>'],"
            + "'icons':[{'url':'icon','pixel':'64x64'}],"
            + "'banners':[{'url':'wide','pixel':'320x50'},{'url':'tall','pixel':'50x320'},{'url':'wider','pixel':'640x96'},{'url':'odd','pixel':'none'}]}";

    @Test
    public void imageAdKeepsClickBeaconsImageAndDrawable() throws Exception {
        NativeImageAd ad = AdDataBase.createAd(new JSONObject(
                "{'click_url':'http://127.0.0.1/c','beacon_urls':['http://127.0.0.1/1','http://127.0.0.1/2'],'img_url':'http://127.0.0.1/i.png'}"));
        assertEquals("http://127.0.0.1/c", ad.getClickUrl());
        assertEquals(Arrays.asList("http://127.0.0.1/1", "http://127.0.0.1/2"), ad.getBeacons());
        // The image JSON gives only img_url and no pixel size, so the parsed image reports a width
        // of 0.
        assertEquals(0, ad.getImage().getWidth());
        // No drawable is set at parse time. The setter and getter round-trip the exact object,
        // which assertSame confirms.
        assertNull(ad.getDrawable());
        Drawable drawable = new ColorDrawable();
        ad.setDrawable(drawable);
        assertSame(drawable, ad.getDrawable());
    }

    @Test
    public void bannerAdParsesItsFieldsAndKeepsAllBannersWithoutSize() throws Exception {
        // A null size hint selects nothing, so all four banners come back in their JSON order.
        NativeBannerAd ad = AdDataBase.createSizedAd(new JSONObject(BANNER_AD), null);
        assertEquals("http://127.0.0.1/click", ad.getClickUrl());
        assertEquals("Game", ad.getAppName());
        assertEquals("Fun", ad.getDescription());
        assertEquals(Arrays.asList("http://127.0.0.1/b1"), ad.getBeacons());
        assertEquals(Arrays.asList("<img src=t>"), ad.getClickTracks());
        // Neither value is in the fixture, so these checks cover values filled in without input:
        // "Install", and a rating from 3.0 to 5.0 in steps of 0.5.
        assertEquals("Install", ad.getButtonText());
        assertTrue(Arrays.asList(3.0, 3.5, 4.0, 4.5, 5.0).contains(ad.getRating()));
        // The pixel string "64x64" is split at the 'x', so width and height are each 64.
        assertEquals(64, ad.getIcons().get(0).getHeight());
        List<NativeAdAssets.Image> banners = ad.getBanners();
        assertEquals(4, banners.size());
        assertEquals(320, banners.get(0).getWidth());
        assertEquals(50, banners.get(0).getHeight());
        // The banner whose pixel is 'none' stays in the list with a width of 0 and does not make
        // parsing fail.
        assertEquals(0, banners.get(3).getWidth());
    }

    @Test
    public void sizeHintPicksTheClosestBannerOfItsAspectOrKeepsAll() throws Exception {
        // The 600x90 hint has a ratio of about 6.67 and is landscape. It matches 640x96 exactly,
        // so only that banner is kept, ahead of 320x50 at 6.4.
        List<NativeAdAssets.Image> landscape = AdDataBase.createSizedAd(new JSONObject(BANNER_AD), new AdSize(600, 90)).getBanners();
        assertEquals(1, landscape.size());
        assertEquals(640, landscape.get(0).getWidth());

        // The 100x640 hint is portrait, and the only portrait banner, 50x320, is the one kept.
        List<NativeAdAssets.Image> portrait = AdDataBase.createSizedAd(new JSONObject(BANNER_AD), new AdSize(100, 640)).getBanners();
        assertEquals(1, portrait.size());
        assertEquals(50, portrait.get(0).getWidth());

        // a square request has no banner of its kind, and one 20% off the ratio fits none
        assertEquals(4, AdDataBase.createSizedAd(new JSONObject(BANNER_AD), new AdSize(100, 100)).getBanners().size());
        // The hint 320x60 has a ratio of about 5.33, and 6.4 / 5.33 is 1.2, so even the nearest
        // landscape banner misses and all four are returned.
        assertEquals(4, AdDataBase.createSizedAd(new JSONObject(BANNER_AD), new AdSize(320, 60)).getBanners().size());
    }
}
