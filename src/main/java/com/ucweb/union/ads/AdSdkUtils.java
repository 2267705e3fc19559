package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdSdkUtils {
    /** Set by the program that uses the library before it opens clicks or loads beacon html. */
    public static Context appContext;

    public static void log(String tag, String format, Object... args) {
        // format is a String.format pattern, so a literal percent sign must be written %%.
        Log.d(tag, String.format(format, args));
    }

    /** The MD5 of text as 32 lowercase hex digits. */
    public static String digestMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zeros, and %032x puts them back, so the result always has
            // 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
