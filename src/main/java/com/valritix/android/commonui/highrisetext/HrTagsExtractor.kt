package com.valritix.android.commonui.highrisetext

/**
 * Finds #hashtags and @mentions in a text. Each entity spans its sign and name (start inclusive,
 * end exclusive); its value is the name without the sign. A name is letters, digits, underscores
 * and inner periods (usernames may hold periods, never at their end), and a tag must not follow a
 * letter or digit, so "a@b" is no mention.
 */
class HrTagsExtractor {
    class Entity(val start: Int, val end: Int, val value: String)

    fun extractHashtagsWithIndices(text: String): List<Entity> = extract(text, HASHTAG)

    fun extractMentionedScreennamesWithIndices(text: String): List<Entity> = extract(text, MENTION)

    private fun extract(text: String, regex: Regex): List<Entity> =
        regex.findAll(text).map { Entity(it.range.first, it.range.last + 1, it.groupValues[1]) }.toList()

    private companion object {
        val HASHTAG = Regex("(?<![\\p{L}\\p{N}_&])#([\\p{L}\\p{N}_]+)")
        val MENTION = Regex("(?<![\\p{L}\\p{N}_.@])@([\\p{L}\\p{N}_]+(?:\\.[\\p{L}\\p{N}_]+)*)")
    }
}
