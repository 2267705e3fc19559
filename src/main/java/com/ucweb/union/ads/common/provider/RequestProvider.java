/*
 * Contract for a request source: it builds its HTTP request, handles the response or error, and
 * names its cache key and duration.
 */
package com.ucweb.union.ads.common.provider;

import com.ucweb.union.net.HttpError;
import com.ucweb.union.net.HttpRequest;
import com.ucweb.union.net.HttpResponse;

public interface RequestProvider {
    String getName();

    void onError(HttpRequest request, HttpError error);

    boolean handleResponse(HttpResponse response);

    HttpRequest buildRequest();

    String getCacheKey();

    long getCacheDuration();
}
