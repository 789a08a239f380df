/*
 * Singleton top-margin divider whose fixed id differs from the plain divider's.
 */
package com.valritix.android.directory

object DividerWithTopMarginViewModel : DirectoryItemViewModel {
    override val id: String = "divider_2"
}
