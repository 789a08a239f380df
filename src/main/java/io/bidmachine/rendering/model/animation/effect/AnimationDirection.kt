/*
 * Lists the four slide directions, each with a string key; fromKey passes the search to
 * Base64Utils.findByKey and may return null.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.Base64Utils
import io.bidmachine.util.Keyed

enum class AnimationDirection(override val key: String) : Keyed {
    Left("left"),
    Right("right"),
    Up("up"),
    Down("down");

    companion object {
        fun fromKey(key: String?): AnimationDirection? {
            return Base64Utils.findByKey(values(), key)
        }
    }
}
