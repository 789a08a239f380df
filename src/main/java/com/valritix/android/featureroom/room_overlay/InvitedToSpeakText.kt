/*
 * Lazily builds the speaker-invitation text: each invoke asks the fragment to format the
 * invited-as-speaker string with the stored inviter name.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.commonui.extensions.getHrString
import org.cocos2dx.lib.R

class InvitedToSpeakText(private val fragment: RoomOverlayFragment, private val inviterName: String) : Function0<CharSequence> {
    override fun invoke(): CharSequence {
        return fragment.getHrString(R.string.invited_to_join_as_speaker, inviterName)
    }
}
