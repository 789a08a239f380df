/*
 * A sealed set of the pieces a parsed notification message is split into: one case each for the
 * bold, color and image mappers' results, plus plain Text.
 */
package io.privonor.utils.widget.notification.htmlparser

import io.privonor.utils.widget.notification.htmlparser.sequencemapper.BoldSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ColorSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper

internal sealed class Sequence {

    data class Bold(
        val value: BoldSequenceMapper.MapperSequence
    ) : Sequence()

    data class Color(
        val value: ColorSequenceMapper.MapperSequence
    ) : Sequence()

    data class Image(
        val value: ImageSequenceMapper.MapperSequence
    ) : Sequence()

    /**
     * Holds the raw text between mapper matches; this can be an empty string.
     */
    data class Text(
        val value: String
    ) : Sequence()
}
