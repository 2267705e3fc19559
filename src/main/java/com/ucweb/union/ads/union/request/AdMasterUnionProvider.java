/*
 * Acts as a RequestProvider that fetches SDK parameters from a remote configuration endpoint and
 * stores them in the shared AdMasterConfig instance. buildRequest produces a URL signed with a
 * digest and carrying the publisher, SDK version, Android version and timestamp. handleResponse
 * parses the reply and copies five fields into the config. getCacheKey and getCacheDuration report
 * a fixed key and a one-hour duration, and onError ignores failures.
 */
package com.ucweb.union.ads.union.request;

import android.net.Uri;

import com.ucweb.union.ads.AdSdkUtils;
import com.ucweb.union.ads.common.provider.RequestProvider;
import com.ucweb.union.ads.union.request.config.AdMasterConfig;
import com.ucweb.union.base.DeviceInfo;
import com.ucweb.union.base.factory.InstanceFactory;
import com.ucweb.union.net.HttpError;
import com.ucweb.union.net.HttpRequest;
import com.ucweb.union.net.HttpResponse;

import org.json.JSONObject;

public class AdMasterUnionProvider implements RequestProvider {
    private static final String TAG = AdMasterUnionProvider.class.getSimpleName();

    @Override
    public final String getName() {
        return "union^dummy";
    }

    @Override
    public final void onError(HttpRequest hReq, HttpError error) {
    }

    @Override
    public final boolean handleResponse(HttpResponse httpResponse) {
        // A null or unsuccessful response returns false without reading the body.
        if (httpResponse == null || !httpResponse.isSuccessful()) {
            return false;
        }
        boolean result = false;
        try {
            String content = httpResponse.body.string();
            AdSdkUtils.log("AdMasterUnion", "Response[%s]", content);
            JSONObject json = new JSONObject(content);
            // Only ret_code 1 counts as success; a missing code reads as -1 and fails.
            if (json.optInt("ret_code", -1) == 1) {
                JSONObject params = json.optJSONObject("sdk_params");
                if (params != null) {
                    // getString and getInt throw if any of the five fields is missing or has the
                    // wrong type, and the catch below then returns false. The config is written
                    // only after all five are read, so a reply missing a field leaves it
                    // unchanged.
                    String    slot_url = params.getString("slot_url");
                    int       expire_min = params.getInt("expire_min");
                    int       refresh_frequency_limit = params.getInt("refresh_frequency_limit");
                    int       ads_quantity = params.getInt("ads_quantity");
                    String    remote_ip = params.getString("remote_ip");
                    AdMasterConfig config = InstanceFactory.get(AdMasterConfig.class);
                    config.put("slot_url", slot_url);
                    config.put("expire_min", expire_min);
                    config.put("refresh_frequency_limit", refresh_frequency_limit);
                    config.put("ads_quantity", ads_quantity);
                    config.put("remote_ip", remote_ip);
                    result = true;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from reading the body or parsing the JSON, becomes
            // false.
            result = false;
        }
        return result;
    }

    @Override
    public final HttpRequest buildRequest() {
        HttpRequest.Builder reqBuilder = HttpRequest.newBuilder();
        Uri.Builder builder = Uri.parse("https://adconfig.example/index.php").buildUpon();
        String androidVer = String.valueOf(DeviceInfo.androidVersion);
        // One timestamp value feeds both the digest and the timestamp query parameter, so the two
        // always agree.
        Long timestamp = System.currentTimeMillis();
        // Signature over publisher, SDK version, shared secret and timestamp.
        String vcode = AdSdkUtils.digestMd5("union^dummy" + "146" + "VCODE_SECRET_PLACEHOLDER" + timestamp.toString()).substring(26);
        // vcode keeps the digest from index 26 onward; for a 32-character hex digest, that is its
        // last six characters. The query repeats the publisher and version that went into the
        // digest.
        builder.appendQueryParameter("pub", "union^dummy");
        builder.appendQueryParameter("sdk_ver", "146");
        builder.appendQueryParameter("android_ver", androidVer);
        builder.appendQueryParameter("timestamp", timestamp.toString());
        builder.appendQueryParameter("vcode", vcode);
        String uri = builder.build().toString();
        AdSdkUtils.log("AdMasterUnion", "Request[%s]", uri);
        return reqBuilder.url(uri).build();
    }

    @Override
    public final String getCacheKey() {
        return "union_union^dummy";
    }

    @Override
    public final long getCacheDuration() {
        // 60 * 60 * 1000 milliseconds is one hour.
        return 60 * 60 * 1000;
    }
}
