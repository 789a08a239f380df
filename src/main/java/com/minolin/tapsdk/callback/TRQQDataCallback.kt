package com.minolin.tapsdk.callback

import com.minolin.tapsdk.models.QQPayload

/**
 * Receives the data of a Quick Question that the user answered.
 */
fun interface TRQQDataCallback {
    fun onQuickQuestionDataReceived(payload: QQPayload)
}
