/*
 * Singleton directory entry for quick chat, identified only by its fixed id.
 */
package com.valritix.android.directory

object QuickChatViewModel : DirectoryItemViewModel {
    override val id: String = "quick-chat"
}
