/*
 * Holds a Storage reference and exposes nothing else.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class StorageHolder2(private val storage: Storage)
