// Stand-in for SafeDK's BrandSafetyUtils (ad-monitoring hooks that SafeDK weaves into SDK code; no
// registry serves it). The hooks observe only, so this stand-in records nothing and changes nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {}

    public static void detectAdClick(Intent intent, String sdkPackage) {}

    public static void onWebChromeClientCreateWindow(String sdkPackage, WebView view, Message resultMsg, boolean created) {}

    public static void onWebViewPageStarted(String sdkPackage, WebView view, String url) {}

    public static void onWebViewPageFinished(String sdkPackage, WebView view, String url) {}

    public static void onWebViewReceivedError(String sdkPackage, WebView view, int errorCode, String description, String failingUrl) {}

    public static void onShouldOverrideUrlLoading(String sdkPackage, WebView view, String url, boolean handled) {}

    public static void onShouldOverrideUrlLoading(String sdkPackage, WebView view, WebResourceRequest request, boolean handled) {}
}
