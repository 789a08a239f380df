/*
 * Kept single-method callback signalling that an operation finished, with no result.
 */
package com.pz.life.android

import androidx.annotation.Keep

@Keep
interface CompletionCallback {
  fun onComplete()
}
