/*
 * Names what a slide distance is measured against, the view itself or the screen, each with a
 * string key; fromKey may return null.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.Base64Utils
import io.bidmachine.util.Keyed

enum class AnimationBase(override val key: String) : Keyed {
    Self("self"),
    Screen("screen");

    companion object {
        fun fromKey(key: String?): AnimationBase? {
            return Base64Utils.findByKey(values(), key)
        }
    }
}
