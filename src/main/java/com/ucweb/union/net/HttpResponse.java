/*
 * Holds a status code and the body text. isSuccessful accepts only 2xx codes, so 204 passes and
 * 304 fails.
 */
package com.ucweb.union.net;

public class HttpResponse {
    private final int code;
    public final Body body;

    public HttpResponse(int code, String content) {
        this.code = code;
        this.body = new Body(content);
    }

    public final boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public static class Body {
        private final String content;

        Body(String content) {
            this.content = content;
        }

        public final String string() {
            return content;
        }
    }
}
