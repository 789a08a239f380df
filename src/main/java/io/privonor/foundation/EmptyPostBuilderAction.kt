/*
 * A no-op POST builder action that leaves the builder unchanged.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal object EmptyPostBuilderAction : (Request.PostBuilder) -> Unit {
    override fun invoke(value: Request.PostBuilder) {}
}
