package io.privonor.core.net

import io.privonor.storage.Storage

/**
 * Holder that gives access to the Storage instance.
 */
@OptIn(InternalPrivonorApi::class)
class StorageHolder3(val storage: Storage)
