/*
 * Turns a base64 image string into a drawable that repeats its bitmap both horizontally and
 * vertically.
 */
package io.bidmachine.rendering.utils

import android.content.Context
import android.graphics.Shader
import android.graphics.drawable.Drawable
import io.bidmachine.util.decodeBase64
import io.bidmachine.util.decodeBitmap
import io.bidmachine.util.extractBase64Data
import io.bidmachine.util.toBitmapDrawable

object TiledDrawableDecoder {

    fun decodeTiledDrawable(context: Context, s: String?): Drawable? {
        // A null at any step gives null, and runCatching turns any exception thrown while decoding
        // into null as well.
        return runCatching {
            val base64 = s?.extractBase64Data()
            val bytes = base64?.decodeBase64(0)
            val bitmap = bytes?.decodeBitmap()
            val drawable = bitmap?.toBitmapDrawable(context)
            drawable?.apply {
                setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            }
        }.getOrNull()
    }
}
