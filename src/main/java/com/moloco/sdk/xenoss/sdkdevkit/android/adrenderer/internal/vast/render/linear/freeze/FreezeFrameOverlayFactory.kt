package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.content.Context

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel

/**
 * Creates a [FreezeFrameOverlayView] for the given [LinearViewModel].
 */
internal fun create(context: Context, viewModel: LinearViewModel): FreezeFrameOverlayView {
    // The media path and completion flow are read once here; only the freeze position is deferred.
    return FreezeFrameOverlayView(
        context = context,
        localMediaResourcePath = viewModel.localMediaResourcePath(),
        // The position is read each time a frame is requested.
        freezePositionProvider = { viewModel.freezePosition() },
        isCompleted = viewModel.isCompleted(),
    )
}
