package io.privonor.core.net

/**
 * Replaces a matched placeholder with its value, or keeps the match if no value is known.
 * @param placeholderValues Map of placeholder keys to values.
 */
class PlaceholderReplacer(private val placeholderValues: Map<String?, String?>) : (MatchResult) -> String {
    /**
     * Group 1 of the match is the key. Unknown keys, and keys mapped to null, keep the whole
     * matched text.
     */
    override operator fun invoke(matchResult: MatchResult): String =
        placeholderValues[
            matchResult.groupValues[1]
        ] ?: matchResult.value
}
