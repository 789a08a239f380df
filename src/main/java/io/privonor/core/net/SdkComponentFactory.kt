/*
 * Returns a newly constructed SdkComponent on every call, with no caching.
 */
package io.privonor.core.net

object SdkComponentFactory : () -> SdkComponent {
    override fun invoke(): SdkComponent {
        return SdkComponent()
    }
}
