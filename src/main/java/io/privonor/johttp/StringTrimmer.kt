package io.privonor.johttp

// Splits a trimmed header parameter into its name and value.
internal object StringTrimmer : (String) -> List<String> {
    override fun invoke(value: String): List<String> = value.trim().split('=', limit = 2)
}
