/*
 * Post-builder step that does nothing and leaves the request as already configured.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal object EmptyPostConfigurer : (Request.PostBuilder) -> Unit {

    override fun invoke(builder: Request.PostBuilder) = Unit
}
