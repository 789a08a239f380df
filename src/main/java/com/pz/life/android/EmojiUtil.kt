package com.pz.life.android

import java.text.BreakIterator

internal object EmojiUtil {

    /**
     * True when the text, blanks aside, is from one up to maxCount emojis and nothing else; a flag or
     * a joined family counts as one.
     */
    fun shouldRenderBigEmojis(text: String, maxCount: Int): Boolean {
        val characters = characters(text.filterNot { it.isWhitespace() })
        return characters.size in 1..maxCount && characters.all { isEmoji(it.codePointAt(0)) }
    }

    private fun characters(text: String): List<String> {
        val iterator = BreakIterator.getCharacterInstance().apply { setText(text) }
        val characters = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            characters += text.substring(start, end)
            start = end
            end = iterator.next()
        }
        return characters
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF || codePoint in 0x2600..0x27BF || codePoint in 0x2300..0x23FF ||
            codePoint in 0x2B00..0x2BFF || codePoint == 0x00A9 || codePoint == 0x00AE
}
