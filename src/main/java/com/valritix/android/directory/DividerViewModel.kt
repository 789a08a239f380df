/*
 * Singleton divider item for the directory list, with a fixed id.
 */
package com.valritix.android.directory

object DividerViewModel : DirectoryItemViewModel {
    override val id: String = "divider"
}
