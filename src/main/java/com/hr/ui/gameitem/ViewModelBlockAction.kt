/*
 * Turns a lambda with a view model receiver into a plain function that runs it on the view model
 * passed in.
 */
package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel

class ViewModelBlockAction(private val block: GameItemViewModel.() -> Unit) : (GameItemViewModel) -> Unit {
    override fun invoke(it: GameItemViewModel) {
        it.block()
    }
}
