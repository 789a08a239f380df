/*
 * Serializable closed set of preview targets: either a clothing item or an emote, each given by
 * id.
 */
package com.hr.models

import java.io.Serializable

sealed class PreviewVariant() : Serializable {
    data class Clothing(val clothingId: String) : PreviewVariant()
    data class Emote(val emoteId: String) : PreviewVariant()
}
