/*
 * Lets implementers of TextureView.SurfaceTextureListener handle only surface availability and
 * destruction, because size changes and frame updates get empty default bodies here.
 */
package io.bidmachine.rendering.internal.adform.video.player

import android.graphics.SurfaceTexture
import android.view.TextureView

internal interface TextureSurfaceListener : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Ignore
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // Ignore
    }

}
