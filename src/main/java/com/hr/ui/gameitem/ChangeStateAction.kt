/*
 * Singleton function that calls changeState on whichever view model it is given.
 */
package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel

object ChangeStateAction : Function1<GameItemViewModel, Unit> {
    override fun invoke(viewModel: GameItemViewModel) {
        viewModel.changeState()
    }
}
