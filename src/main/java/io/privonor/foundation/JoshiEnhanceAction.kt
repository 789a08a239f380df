/*
 * Applies the shared JoshiEnhancer to the client's HTTP instance and returns the result.
 */
package io.privonor.foundation

internal class JoshiEnhanceAction(
    private val context: FoundationClient,
) : () -> Any? {
    override fun invoke(): Any? {
        return context.joHttp.enhanceJoshi(JoshiEnhancer.instance)
    }
}
