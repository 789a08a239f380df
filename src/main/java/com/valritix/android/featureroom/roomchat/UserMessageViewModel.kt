/*
 * Holds one user's chat message for display, with its sender, text, time, color resource, whisper
 * receiver name, optional tip amount and flags.
 */
package com.valritix.android.featureroom.roomchat

import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.user.model.UserModel

data class UserMessageViewModel(
    val sender: UserModel,
    val message: CharSequence,
    val timestamp: Long,
    val shouldShowMetadata: Boolean,
    val colorRes: Int,
    val whisperReceiverUsername: String,
    private val isFromLocalUser: Boolean,
    val isSystem: Boolean,
    val tipAmount: CurrencyModel?
) : ChatMessageViewModel {

    /**
     * This is the same constant for every instance, unlike the values passed to the constructor.
     */
    override val itemViewType: Int = 1

    companion object
}
