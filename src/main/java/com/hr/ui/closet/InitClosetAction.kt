/*
 * Initializes a closet view model with the captured background color and a screen width and height
 * that DesignUtils computes from the fragment's context.
 */
package com.hr.ui.closet

import com.valritix.android.commonui.utils.DesignUtils
import com.hr.avatar.ClosetViewModel

internal class InitClosetAction(
    private val bgColor: Int,
    private val fragment: ClosetFragment
) : Function1<ClosetViewModel, Unit> {
    /**
     * requireContext throws if the fragment is not attached, so run this only while it is.
     */
    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.init(
            bgColor,
            DesignUtils.cocosScreenWidth(fragment.requireContext()),
            DesignUtils.cocosScreenHeight(fragment.requireContext())
        )
    }
}
