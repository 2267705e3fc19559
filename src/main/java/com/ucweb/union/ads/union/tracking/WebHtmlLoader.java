/*
 * Renders an HTML fragment in a new WebView that this code never attaches to a view. The fragment
 * is wrapped in a fixed document skeleton, JavaScript is turned on, the SDK user agent is set, and
 * console messages are swallowed. A null or empty fragment loads nothing, and every error is
 * caught.
 */
package com.ucweb.union.ads.union.tracking;

import android.annotation.SuppressLint;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ucweb.union.ads.AdSdkUtils;
import com.ucweb.union.base.util.TextUtil;
import com.ucweb.union.net.agent.UserAgents;

public class WebHtmlLoader {
    private static final String TAG = WebHtmlLoader.class.getSimpleName();
    @SuppressLint("SetJavaScriptEnabled")
    public static void loadHtml(String html) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("<!DOCTYPE html>");
            builder.append("<html lang=\"en\" >");
            builder.append("<head><title>Union native view</title></head>");
            builder.append("<body>");
            if (!TextUtil.isEmpty(html)) {
                // A fresh WebView is created on the application context for each call, and no
                // reference to it is kept after the method returns.
                final WebView webView = new WebView(AdSdkUtils.appContext);
                // clearCache(true) also removes disk-cached files, so the fragment's resources are
                // fetched again.
                webView.clearCache(true);
                builder.append(html);
                // The closing tags are appended only on this path, after the fragment.
                builder.append("</body></html>");
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setUserAgentString(UserAgents.getUserAgent());
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage cm) {
                        // Returning true marks each console message as handled.
                        return true;
                    }
                });
                // With a null base URL, the page loads as about:blank, so relative URLs in the
                // fragment have no page to resolve against.
                if (builder.length() > 0) {
                    // loadData would read "#" and "%" in the html as URL escapes.
                    webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
                }
            }
        } catch (Throwable t) {
        }
    }
}
