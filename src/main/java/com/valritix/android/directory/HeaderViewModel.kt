package com.valritix.android.directory

/**
 * A section title in the directory list; the title is its id, so two sections never share one.
 */
data class HeaderViewModel(val text: String) : DirectoryItemViewModel {
    override val id: String get() = "header-$text"
}
