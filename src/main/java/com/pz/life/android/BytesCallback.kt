/*
 * Kept callback interface that receives a possibly null ByteBuffer.
 */
package com.pz.life.android

import androidx.annotation.Keep

import java.nio.ByteBuffer

@Keep
interface BytesCallback {
  fun onBytes(buffer: ByteBuffer?)
}
