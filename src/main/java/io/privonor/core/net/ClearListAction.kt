/*
 * Empties the shared ItemRegistry items collection each time it is invoked.
 */
package io.privonor.core.net

internal object ClearListAction : () -> Unit {
    override fun invoke() = ItemRegistry.items.clear()
}
