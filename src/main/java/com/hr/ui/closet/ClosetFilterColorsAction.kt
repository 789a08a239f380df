/*
 * Holds a set of color tags and passes the whole set to the view model's color filter.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel
import com.hr.models.ColorTag

internal class ClosetFilterColorsAction(private val safeColorTags: Set<ColorTag>) :
    (ClosetViewModel) -> Unit {

    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.filterColorsSelected(safeColorTags)
    }
}
