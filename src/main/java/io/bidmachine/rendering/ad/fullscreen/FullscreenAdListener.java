/*
 * Fixes AdListener's type parameter to FullscreenAd, so callbacks receive that ad type.
 */
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.ad.AdListener;

public interface FullscreenAdListener extends AdListener<FullscreenAd> {
}
