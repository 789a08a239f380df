package com.pz.life.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Helper function to report failure through the callback on the main thread
internal suspend fun reportThumbnailFailure(callback: ResultCallback) {
    // The callback always runs on the main dispatcher, whatever context the caller is in.
    withContext(Dispatchers.Main) {
        callback.onResult(-1)
    }
}
