/*
 * Provides the category selection view model through a scoped provider, built from the app logger
 * and the room bridge.
 */
package com.valritix.android.directory.categoryselect

import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import com.hr.room.category.RoomCategorySelectionViewModel
import life.shank.ScopedProvider0
import life.shank.scoped

object RoomCategoriesModule {

    val viewModel: ScopedProvider0<RoomCategorySelectionViewModel> = scoped {
        RoomCategorySelectionViewModel(
            AppModule.logger(),
            BridgeModule.roomBridge()
        )
    }
}
