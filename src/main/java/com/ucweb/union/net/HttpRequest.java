/*
 * Immutable request that holds only a URL and is made through Builder. If build is called without
 * url, the request's url is null.
 */
package com.ucweb.union.net;

public class HttpRequest {
    public final String url;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;

        public final Builder url(String url) {
            this.url = url;
            return this;
        }

        public final HttpRequest build() {
            return new HttpRequest(url);
        }
    }
}
