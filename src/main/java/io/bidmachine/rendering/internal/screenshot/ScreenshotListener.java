/*
 * Reports when a screenshot begins and then delivers the captured Bitmap.
 */
package io.bidmachine.rendering.internal.screenshot;

import android.graphics.Bitmap;

public interface ScreenshotListener {

    void onScreenshotStarted();

    void onScreenshotReady(Bitmap bitmap);
}
