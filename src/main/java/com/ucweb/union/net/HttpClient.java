/*
 * Each Call pairs one HttpRequest with execute, which opens a connection to the request's url and
 * reads the whole body into memory as text. enqueue runs execute on a new thread and reports to
 * HttpCallback from that worker thread, not from the caller's thread.
 */
package com.ucweb.union.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends each request as an HTTP GET on a thread of its own and calls back with the outcome. */
public class HttpClient {

    public final Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public static class Call {
        private final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        public final void enqueue(final HttpCallback callback) {
            new Thread() {
                @Override
                public void run() {
                    HttpResponse response;
                    try {
                        // Any status code, 4xx and 5xx included, comes back as a response; only an
                        // IOException reaches onFailure.
                        response = execute();
                    } catch (IOException e) {
                        callback.onFailure(request, new HttpError(e.getMessage(), e));
                        // Returns so that onResponse is never called after onFailure.
                        return;
                    }
                    callback.onResponse(response);
                }
            }.start();
        }

        private HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                int code = connection.getResponseCode();
                // Codes of 400 and above carry their body on the error stream. getErrorStream can
                // return null, which the check below turns into an empty body.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        content.write(buffer, 0, n);
                    }
                    in.close();
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return new HttpResponse(code, new String(content.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                // Runs even when reading throws, so the connection is always released.
                connection.disconnect();
            }
        }
    }
}
