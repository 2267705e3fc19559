package com.ucweb.union.net.agent;

public class UserAgents {
    /** The user agent that the platform's own HTTP stack sends. */
    public static String getUserAgent() {
        // Null when the http.agent property is not set.
        return System.getProperty("http.agent");
    }
}
