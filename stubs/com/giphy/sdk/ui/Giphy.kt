// Stand-in for the GIPHY UI SDK's setup (a GIF search service). GIPHY's servers are not reachable
// here; the API key is kept in memory.
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    @Volatile
    var apiKey: String? = null
        private set

    @JvmStatic
    fun configure(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}

enum class GPHContentType { gif, sticker, text, emoji, recents }
