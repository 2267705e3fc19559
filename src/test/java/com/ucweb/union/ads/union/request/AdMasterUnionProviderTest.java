/*
 * Tests both sides of AdMasterUnionProvider. buildRequest produces a URL whose query carries the
 * publisher, the SDK and Android versions, a timestamp and a short check code derived from them.
 * handleResponse copies sdk_params into the shared AdMasterConfig, and returns true only for a
 * response it accepts. The config is read back through InstanceFactory.
 */
package com.ucweb.union.ads.union.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Build;

import com.ucweb.union.ads.union.request.config.AdMasterConfig;
import com.ucweb.union.base.factory.InstanceFactory;
import com.ucweb.union.net.HttpResponse;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMasterUnionProviderTest {

    /**
     * These are the shared sdk_params fields. The tests append remote_ip or leave it off, which
     * decides whether the response counts as complete.
     */
    private static final String PARAMS = "'slot_url':'http://127.0.0.1/slot','expire_min':30,"
            + "'refresh_frequency_limit':5,'ads_quantity':3";

    private final AdMasterUnionProvider provider = new AdMasterUnionProvider();

    @Test
    public void requestIsSignedWithTheTimestamp() throws Exception {
        // The request's url field is parsed with Uri so that each query parameter can be read by
        // name.
        Uri uri = Uri.parse(provider.buildRequest().url);
        assertEquals("https", uri.getScheme());
        assertEquals("/index.php", uri.getPath());
        assertEquals("union^dummy", uri.getQueryParameter("pub"));
        assertEquals("146", uri.getQueryParameter("sdk_ver"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), uri.getQueryParameter("android_ver"));
        String timestamp = uri.getQueryParameter("timestamp");
        // Recomputes the check code: an MD5 hash of pub, sdk_ver, a fixed string and the
        // timestamp, concatenated in that order and encoded as UTF-8.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("union^dummy146VCODE_SECRET_PLACEHOLDER" + timestamp).getBytes(StandardCharsets.UTF_8));
        // %032x pads the digest back to 32 hex digits, because BigInteger drops leading zeros.
        // substring(26) keeps the last six digits, which must equal vcode.
        String hex = String.format("%032x", new BigInteger(1, md5));
        assertEquals(hex.substring(26), uri.getQueryParameter("vcode"));
    }

    @Test
    public void configResponseFillsAdMasterConfig() {
        String body = "{'ret_code':1,'sdk_params':{" + PARAMS + ",'remote_ip':'127.0.0.1'}}";
        // A 200 status with ret_code 1 and every field present is accepted. Each field, remote_ip
        // included, then reads back from the config under its own key.
        assertTrue(provider.handleResponse(new HttpResponse(200, body)));
        AdMasterConfig config = InstanceFactory.get(AdMasterConfig.class);
        assertEquals("http://127.0.0.1/slot", config.get("slot_url"));
        assertEquals(30, config.get("expire_min"));
        assertEquals(5, config.get("refresh_frequency_limit"));
        assertEquals(3, config.get("ads_quantity"));
        assertEquals("127.0.0.1", config.get("remote_ip"));
    }

    @Test
    public void failedOrIncompleteResponsesAreRefused() {
        String good = "{'ret_code':1,'sdk_params':{" + PARAMS + ",'remote_ip':'127.0.0.1'}}";
        // Each of these is refused: no response at all, a 500 status, ret_code 0, a body missing
        // remote_ip, and a body that is not JSON.
        assertFalse(provider.handleResponse(null));
        assertFalse(provider.handleResponse(new HttpResponse(500, good)));
        assertFalse(provider.handleResponse(new HttpResponse(200, good.replace("'ret_code':1", "'ret_code':0"))));
        assertFalse(provider.handleResponse(new HttpResponse(200, "{'ret_code':1,'sdk_params':{" + PARAMS + "}}")));
        assertFalse(provider.handleResponse(new HttpResponse(200, "not json")));
    }
}
