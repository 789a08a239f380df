/*
 * Unchecked wrapper around a cause, kept intact by @Keep during shrinking.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep

@Keep
class CoreNonFatalException(
    cause: Throwable
) : RuntimeException(cause)
