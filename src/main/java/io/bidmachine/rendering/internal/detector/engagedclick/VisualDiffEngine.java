/*
 * Exposes two Kotlin suspending functions in Java form, taking a raw Continuation and returning
 * Object: detect works on a View, and compare works on two Bitmaps.
 */
package io.bidmachine.rendering.internal.detector.engagedclick;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.coroutines.Continuation;

public interface VisualDiffEngine {

    Object detect(View view, Continuation continuation);

    Object compare(Bitmap bitmap, Bitmap bitmap2, Continuation continuation);
}
