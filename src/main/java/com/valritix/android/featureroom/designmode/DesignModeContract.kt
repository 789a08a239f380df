/*
 * Declares the two-way contract between the room design-mode presenter and its view. The view
 * forwards user actions to the Presenter: undo, save, exit, furniture drags, starred-filter
 * toggles and search text. The Presenter drives the view back through visibility flags, furniture
 * lists, option panels and save results.
 */
package com.valritix.android.featureroom.designmode

import android.graphics.PointF
import com.valritix.android.jmodel.closet.model.FurnitureModel

interface DesignModeContract {

    interface Presenter {

        fun undo()

        fun exitDesignMode()

        fun exitDesignModeForced()

        fun save()

        fun showUi()

        fun hideUi()

        fun showRoomLayer()

        fun getFurnitureForIndex(index: Int): Array<FurnitureModel>

        fun onFurnitureDragStart(furnitureModel: FurnitureModel, position: PointF)

        fun onFurnitureDrag(position: PointF)

        fun onFurnitureDragExited()

        fun setIsDraggingFurniture(isDraggingFurniture: Boolean)

        fun toggleStarredFilter()

        fun onSearchTextChanged(searchText: String)

        fun saveAndExit()
    }

    interface View {

        fun subscribeToEvents()

        fun updateDesignModeVisibility(hidden: Boolean)

        /**
         * Asks the user what to do with unsaved changes before leaving.
         */
        fun saveChangesPrompt()

        fun showOptions(furnitureModel: FurnitureModel)

        fun hideOptions()

        fun updateUndoButtonVisibility(visible: Boolean)

        fun updateSaveButtonVisibility(visible: Boolean)

        /**
         * Delivers the furniture list together with the starred filter's current checked state.
         */
        fun designModeEntered(furnitureList: Array<FurnitureModel>, starredChecked: Boolean)

        fun designModeExited()

        /**
         * Replaces the shown furniture, for example after a filter or search change.
         */
        fun setFurniture(furnitureList: Array<FurnitureModel>)

        fun setStarredFilter(checked: Boolean)

        fun changesSaved(success: Boolean)
    }
}
