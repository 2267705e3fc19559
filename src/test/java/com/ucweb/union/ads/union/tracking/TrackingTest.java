/*
 * Covers the tracking helpers. BeaconSender sends URL beacons as GET requests and loads HTML
 * beacons into a WebView, ClickHandler loads click tracks the same way, and ClickHandler opens
 * click URLs with a VIEW intent. The LastWebView shadow captures the HTML given to a WebView.
 * setUp installs the Robolectric application as AdSdkUtils.appContext and clears the captured HTML
 * before each test.
 */
package com.ucweb.union.ads.union.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.ucweb.union.ads.AdSdkUtils;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Registering the shadow here routes every WebView created in these tests through LastWebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrackingTest.LastWebView.class)
public class TrackingTest {

    /** Remembers the html that the last WebView was given. */
    @Implements(WebView.class)
    public static class LastWebView extends ShadowWebView {
        /**
         * The field is static so a test can read it without holding the WebView. It is reset to
         * null so that a later null proves nothing was loaded.
         */
        static String html;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                String historyUrl) {
            // Calling super keeps ShadowWebView's own record of the load before the data is
            // captured.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            html = data;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so the static context is set again on
        // every run.
        AdSdkUtils.appContext = app;
        LastWebView.html = null;
    }

    @Test
    public void beaconsAreSentAsGetRequests() throws Exception {
        // A thread-safe list is used because the server's handler thread adds entries while the
        // test thread reads them later. The latch waits for exactly two requests.
        final List<String> received = new CopyOnWriteArrayList<String>();
        final CountDownLatch latch = new CountDownLatch(2);
        // Port 0 lets the system pick a free port, which is read back to build the beacon URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 sends the 204 status with no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            latch.countDown();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            BeaconSender.sendBeacons(Arrays.asList(base + "/imp?id=1", base + "/imp?id=2"));
            // Waits up to ten seconds for both requests to reach the handler, whatever thread
            // sends them. The wait fails if fewer than two arrive.
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // Sorting makes the check independent of the order in which the two requests arrived.
        Collections.sort(received);
        assertEquals(Arrays.asList("GET /imp?id=1", "GET /imp?id=2"), received);
    }

    @Test
    public void beaconHtmlAndClickTracksLoadJoinedIntoAWebView() {
        BeaconSender.sendBeaconHtml(Arrays.asList("<img src=a>", "<img src=b>"));
        // The fragments are joined with no separator inside a body tag before the WebView loads
        // them.
        assertTrue(LastWebView.html.contains("<body><img src=a><img src=b></body>"));
        ClickHandler.loadClickTracks(Arrays.asList("<img src=c>"));
        assertTrue(LastWebView.html.contains("<body><img src=c></body>"));

        // Clearing the field means the null check below proves that an empty list and a null list
        // both load nothing.
        LastWebView.html = null;
        BeaconSender.sendBeaconHtml(Collections.<String>emptyList());
        ClickHandler.loadClickTracks(null);
        assertNull(LastWebView.html);
    }

    @Test
    public void clickOpensUrlInTheFirstInstalledBrowserOfTheList() {
        // With no browser installed, the intent is a plain VIEW intent with no package set.
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an application context.
        ClickHandler.openClickUrl("http://127.0.0.1/landing");
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, plain.getAction());
        assertEquals("http://127.0.0.1/landing", plain.getDataString());
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(plain.getPackage());

        // After both browser packages are installed, the click is directed to com.UCMobile rather
        // than com.android.browser.
        for (String browser : new String[] {"com.android.browser", "com.UCMobile"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = browser;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ClickHandler.openClickUrl("http://127.0.0.1/landing");
        assertEquals("com.UCMobile", shadowOf(app).getNextStartedActivity().getPackage());

        // An empty URL starts no activity at all.
        ClickHandler.openClickUrl("");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
