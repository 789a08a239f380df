// Stand-in for SafeDK's CreativeInfoManager (web-view hooks that SafeDK weaves into SDK code; no
// registry serves it). It observes only: responses pass through unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class CreativeInfoManager {
    private CreativeInfoManager() {}

    public static void onResourceLoaded(String sdkPackage, WebView view, String url) {}

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView view, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
