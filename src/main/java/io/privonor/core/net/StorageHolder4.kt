/*
 * Exposes a Storage instance as a read-only property, with no behaviour of its own.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class StorageHolder4(val storage: Storage)
