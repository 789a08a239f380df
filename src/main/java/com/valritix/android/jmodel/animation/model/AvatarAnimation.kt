/*
 * Maps avatar animations to their string keys.
 */
package com.valritix.android.jmodel.animation.model

import androidx.annotation.Keep

@Keep
enum class AvatarAnimation(val animationKey: String) {
    EMOTE_HELLO("emote-hello"),
    EMOTE_FLEX("emote-flex")
}
