/*
 * Wires the saved-outfits feature with shank scoped providers: one repository built from the
 * current-outfit repository, bridge services and the pet service, plus presenters that take it.
 * The list presenter resolves the repository without arguments. The delete and incomplete
 * presenters receive a scope and a SavedOutfit, and they resolve the repository for that scope.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.di.BridgeComponent
import com.valritix.android.featureavatarinventory.inventory.CurrentOutfitModule
import com.valritix.android.jmodel.closet.model.SavedOutfit

import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.ScopedProvider2
import life.shank.scoped

object SavedOutfitsModule {
    val savedOutfitsRepository: ScopedProvider0<SavedOutfitsRepository> = scoped { ->
        SavedOutfitsRepository(
            currentOutfitRepository = CurrentOutfitModule.currentOutfitRepository(),
            localUserBridge = BridgeComponent.get().localUserBridge(),
            avatarEditorBridge = BridgeComponent.get().avatarEditorBridge(),
            petService = BridgeModule.petService(),
        )
    }

    val savedOutfitsPresenter: ScopedProvider0<SavedOutfitsPresenter> = scoped { ->
        SavedOutfitsPresenter(
            savedOutfitsRepository = savedOutfitsRepository(),
            petService = BridgeModule.petService(),
        )
    }

    /**
     * Each call passes the outfit to act on along with the scope, so one provider serves whichever
     * outfit the user picks.
     */
    val deleteSavedOutfitsPresenter: ScopedProvider2<Scope, SavedOutfit, DeleteSavedOutfitPresenter> =
        scoped { scope: Scope, savedOutfit: SavedOutfit ->
            DeleteSavedOutfitPresenter(
                savedOutfit = savedOutfit,
                savedOutfitsRepository = savedOutfitsRepository(scope)
            )
        }

    val incompleteSavedOutfitsPresenter: ScopedProvider2<Scope, SavedOutfit, IncompleteSavedOutfitPresenter> =
        scoped { scope: Scope, savedOutfit: SavedOutfit ->
            IncompleteSavedOutfitPresenter(
                savedOutfit = savedOutfit,
                savedOutfitsRepository = savedOutfitsRepository(scope)
            )
        }
}
