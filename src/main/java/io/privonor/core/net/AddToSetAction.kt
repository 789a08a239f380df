/*
 * Adds the held registry item to the shared ItemRegistry items collection each time it is invoked.
 */
package io.privonor.core.net

internal class AddToSetAction(val item: RegistryItem) : () -> Unit {
    override fun invoke() {
        ItemRegistry.items.add(item)
    }
}
