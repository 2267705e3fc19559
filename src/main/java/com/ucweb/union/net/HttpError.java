/*
 * Checked exception carrying a failure message and its cause to HttpCallback.onFailure.
 */
package com.ucweb.union.net;

public class HttpError extends Exception {
    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
