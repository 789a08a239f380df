/*
 * Keeps an in-memory list of saved outfits in a BehaviorSubject and keeps it in step with the
 * avatar editor bridge. The list is loaded once at construction. Deletes and saves call the bridge
 * and then patch the cached list instead of reloading it. Equipping compares against
 * CurrentOutfitRepository and writes the bridge's result back to it. All subscriptions are held in
 * one CompositeDisposable, which close clears.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.valritix.android.jmodel.closet.model.toBridge
import com.hr.inventory.CurrentOutfitRepository
import com.hr.pet.PetService

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.io.Closeable

import kotlinx.coroutines.rx2.asFlowable

class SavedOutfitsRepository(
    private val currentOutfitRepository: CurrentOutfitRepository,
    private val localUserBridge: LocalUserBridge,
    private val avatarEditorBridge: AvatarEditorBridge,
    private val petService: PetService
): Closeable {
    private val disposables = CompositeDisposable()
    private fun Disposable.untilClosed() = disposables.add(this)

    /**
     * Created without a default, so observers get nothing until the initial load finishes or
     * fails.
     */
    private val savedOutfitsSubject: BehaviorSubject<List<SavedOutfit>> = BehaviorSubject.create()

    init {
        avatarEditorBridge
            .getSavedOutfits()
            .retry(3)
            .onErrorReturnItem(listOf())
            .subscribe {
                savedOutfitsSubject.onNext(it)
            }
            .untilClosed()
    }

    fun equipSavedOutfit(savedOutfit: SavedOutfit) {
        val selectedClothingIds = savedOutfit.outfit
        // An unowned pet is dropped, so the outfit is equipped without it.
        val selectedPet = savedOutfit.petEntity?.takeIf { petService.isPetOwned(it.descriptorId) }
        val (clothingIds, pet) = currentOutfitRepository.currentOutfit

        // Only continue equipping if the new clothing or pet is different
        if (selectedClothingIds != clothingIds || selectedPet?.descriptorId != pet?.descriptorId) {
            localUserBridge
                .equipSavedOutfit(
                    selectedClothingIds.toTypedArray(),
                    clothingIds.map { it.toBridge() }.toTypedArray()
                )
                .subscribeWithErrorLog {
                    // The current outfit is rebuilt from the clothing the bridge returns, paired
                    // with the owned pet or with none.
                    currentOutfitRepository.setCurrentOutfit(it.map { it.toClothing() }, selectedPet?.toPetEntity())
                }
                .untilClosed()
        }
    }

    fun observeSavedOutfits(): Observable<List<SavedOutfit>> {
        return savedOutfitsSubject
    }

    fun deleteSavedOutfit(savedOutfit: SavedOutfit) {
        avatarEditorBridge
            .removeSavedOutfit(savedOutfit.id.value)
            .subscribeWithErrorLog {
                val outfits = savedOutfitsSubject.value.orEmpty()
                // Removes by id only after the bridge confirms the removal.
                savedOutfitsSubject.onNext(outfits.filterNot { it.id == savedOutfit.id })
            }
            .untilClosed()
    }

    fun saveCurrentOutfit() {
        currentOutfitRepository
            .observeCurrentOutfit()
            .asFlowable()
            .firstOrError()
            .flatMap { (clothing, pet) ->
                avatarEditorBridge.addSavedOutfit(clothing.map { it.toBridge() }.toTypedArray(), pet)
            }
            .subscribeWithErrorLog {
                val outfit = it

                // Only the first current outfit is saved, and the new outfit is put at the front
                // of the cached list.
                savedOutfitsSubject.onNext(listOf(outfit) + savedOutfitsSubject.value.orEmpty())
            }
            .untilClosed()
    }

    override fun close() {
        // clear disposes pending requests but keeps the container usable for later subscriptions.
        disposables.clear()
    }
}
