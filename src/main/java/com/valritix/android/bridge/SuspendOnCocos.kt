package com.valritix.android.bridge

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs block on the Cocos thread and suspends until the native side calls the completion it is
 * given; a completion called after cancellation is dropped.
 */
internal suspend fun <T> suspendOnCocosUntilCompletion(block: (completion: (T) -> Unit) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        BridgeModule.cocosTaskRunner().postTask {
            block { value -> if (continuation.isActive) continuation.resume(value) }
        }
    }

/**
 * Maps a native result; a mapping failure is reported as non-fatal and gives null instead of
 * escaping to the caller.
 */
internal inline fun <T, R> T.runCatchingWithCrashReporting(map: (T) -> R): R? =
    runCatching { map(this) }.onFailure { CoreBridge.clLogFatal(it) }.getOrNull()
