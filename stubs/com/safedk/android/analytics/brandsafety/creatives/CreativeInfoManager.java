// Stand-in for SafeDK's creative-info hooks (an ad-monitoring service): responses pass through
// unchanged and loaded resources are counted in memory only.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceResponse;
import java.util.concurrent.atomic.AtomicInteger;

public final class CreativeInfoManager {
    public static final AtomicInteger resources = new AtomicInteger();

    private CreativeInfoManager() {}

    public static void onResourceLoaded(String sdkPackage, Object webView, String url) {
        resources.incrementAndGet();
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, Object webView, Object request, WebResourceResponse response) {
        return response;
    }
}
