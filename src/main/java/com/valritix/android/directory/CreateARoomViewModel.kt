/*
 * A single stateless directory entry whose id is always the string create-a-room.
 */
package com.valritix.android.directory

object CreateARoomViewModel : DirectoryItemViewModel {
    override val id: String
        get() = "create-a-room"
}
