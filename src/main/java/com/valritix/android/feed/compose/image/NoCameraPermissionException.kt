/*
 * Runtime exception with no message or cause, kept through code shrinking.
 */
package com.valritix.android.feed.compose.image

import androidx.annotation.Keep

@Keep
class NoCameraPermissionException : RuntimeException()
