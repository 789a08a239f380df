/*
 * Singleton function that calls rotate on whichever view model it is given.
 */
package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel

object RotateAction : Function1<GameItemViewModel, Unit> {
    override fun invoke(viewModel: GameItemViewModel) {
        viewModel.rotate()
    }
}
