/*
 * A stateless action that makes the closet view model it receives save the outfit of the day.
 */
package com.hr.ui.closet

import com.hr.avatar.ClosetViewModel

internal object SaveOutfitOfTheDayAction : Function1<ClosetViewModel, Unit> {
    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.saveOutfitOfTheDay()
    }
}
