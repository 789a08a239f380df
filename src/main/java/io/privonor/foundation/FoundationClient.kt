/*
 * Holds the HTTP client and the optional logger, and defers further setup to a lazily created
 * value built by ClientLazyInit.
 */
package io.privonor.foundation

import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

public class FoundationClient(
    public val joHttp: JoHttp,
    public val logger: JoeLogger?
) {
    internal val lazyValue = lazy(ClientLazyInit(this))
}
