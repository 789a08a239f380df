/*
 * Shared contract for chat message models, each of which reports an integer item view type.
 */
package com.valritix.android.featureroom.roomchat

interface ChatMessageViewModel {
    val itemViewType: Int
}
