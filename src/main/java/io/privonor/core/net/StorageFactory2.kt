/*
 * Function object, shared as one instance, that wraps the locator's lazily created storage in a
 * new StorageHolder on each call.
 */
package io.privonor.core.net

internal class StorageFactory2 : () -> StorageHolder {
    override fun invoke(): StorageHolder {
        return StorageHolder(ServiceLocator.storageLazy.value)
    }
    companion object {
        val instance = StorageFactory2()
    }
}
