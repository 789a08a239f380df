/*
 * Holds one result code and optional Intent per request code; a later push with the same request
 * code overwrites the earlier entry, and popResult reads an entry and then removes it.
 */
package com.valritix.android.commonui.route

import android.content.Intent

class BackResultManager {

    private val backResultQueue = mutableMapOf<Int, Pair<Int, Intent?>>()

    fun pushResult(requestCode: Int, resultCode: Int) {
        backResultQueue[requestCode] = resultCode to null
    }

    fun pushResult(requestCode: Int, resultCode: Int, data: Intent) {
        backResultQueue[requestCode] = resultCode to data
    }

    fun getResult(requestCode: Int): Pair<Int, Intent?> {
        // A request code with no entry gives -1 with null data.
        return backResultQueue[requestCode] ?: -1 to null
    }

    fun popResult(requestCode: Int): Pair<Int, Intent?> {
        val result = getResult(requestCode)
        backResultQueue.remove(requestCode)
        return result
    }

    companion object
}
