/*
 * Wraps a Storage instance so callers read values through its storage property.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class StorageHolder(val storage: Storage)
