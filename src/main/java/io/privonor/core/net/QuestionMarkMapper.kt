/*
 * Maps every string to a single "?", whatever its content.
 */
package io.privonor.core.net

/**
 * @hide
 */
internal object QuestionMarkMapper: (String) -> String {
    override operator fun invoke(item: String) = "?"
}
