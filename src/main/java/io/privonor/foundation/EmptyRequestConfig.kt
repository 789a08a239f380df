/*
 * Another POST configuration that makes no change to the builder.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal object EmptyRequestConfig : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {}
}
