// Stand-in for SafeDK's brand-safety hooks (an ad-monitoring service): each report is accepted and
// the count of them kept in memory; nothing is inspected or sent.
package com.safedk.android.analytics.brandsafety;

import java.util.concurrent.atomic.AtomicInteger;

public final class BrandSafetyUtils {
    /** Reports received so far. */
    public static final AtomicInteger reports = new AtomicInteger();

    private BrandSafetyUtils() {}

    public static void detectAdClick(Object intent, String sdkPackage) {
        reports.incrementAndGet();
    }

    public static void onShouldOverrideUrlLoading(String sdkPackage, Object webView, Object request, boolean result) {
        reports.incrementAndGet();
    }

    public static void onWebChromeClientCreateWindow(String sdkPackage, Object webView, Object message, boolean result) {
        reports.incrementAndGet();
    }

    public static void onWebViewPageStarted(String sdkPackage, Object webView, String url) {
        reports.incrementAndGet();
    }

    public static void onWebViewPageFinished(String sdkPackage, Object webView, String url) {
        reports.incrementAndGet();
    }

    public static void onWebViewReceivedError(String sdkPackage, Object webView, int errorCode, String description, String failingUrl) {
        reports.incrementAndGet();
    }
}
