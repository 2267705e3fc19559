/*
 * Receives an HTTP call's outcome on the thread that ran the call.
 */
package com.ucweb.union.net;

public interface HttpCallback {
    void onFailure(HttpRequest request, HttpError error);

    void onResponse(HttpResponse response);
}
