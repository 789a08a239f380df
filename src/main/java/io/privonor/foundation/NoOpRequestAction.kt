/*
 * Shared POST builder step that leaves the request unchanged, for callers adding no extra
 * settings.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal class NoOpRequestAction : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
    }

    companion object {
        val instance: NoOpRequestAction = NoOpRequestAction()
    }
}
