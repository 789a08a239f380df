/*
 * Turns the repository's saved-outfit list into view state and forwards the user's outfit actions.
 * The init block subscribes to the repository for the presenter's lifetime. onSavedOutfitsChanged
 * maps each emitted list into a State and pushes it onto a BehaviorSubject, and attachView replays
 * the latest State to the view on the main thread. Selecting an outfit either equips it through
 * the repository or first asks the view to confirm.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.hr.pet.PetService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class SavedOutfitsPresenter(
    private val savedOutfitsRepository: SavedOutfitsRepository,
    private val petService: PetService
): BasePresenter<SavedOutfitsContract.View>() {
    /**
     * Loading is the seeded state before the repository's first list; Empty or Loaded follows from
     * whether that list has entries.
     */
    sealed class State {
        abstract val displaySavedOutfits: List<DisplaySavedOutfit>

        data class Loading(
            override val displaySavedOutfits: List<DisplaySavedOutfit> = emptyList()
        ): State()

        data class Loaded(
            override val displaySavedOutfits: List<DisplaySavedOutfit>
        ): State()

        object Empty: State() {
            override val displaySavedOutfits: List<DisplaySavedOutfit> = emptyList()
        }
    }

    /**
     * viewType separates the add tile (0) from stored outfits (1) in the displayed list.
     */
    sealed class DisplaySavedOutfit {
        object AddNewSavedOutfit: DisplaySavedOutfit() {
            override val viewType: Int = 0
        }

        data class NormalSavedOutfit(
            val savedOutfit: SavedOutfit
        ): DisplaySavedOutfit() {
            override val viewType: Int = 1

            companion object
        }
        
        abstract val viewType: Int
    }

    /**
     * Starts as Loading so that a view attached before the first emission shows loading rather
     * than nothing.
     */
    private val stateSubject: BehaviorSubject<State> by lazy {
        BehaviorSubject.createDefault<State>(State.Loading())
    }

    init {
        savedOutfitsRepository
            .observeSavedOutfits()
            .subscribe {
                onSavedOutfitsChanged(it)
            }
            .untilCleared()
    }

    internal fun onSavedOutfitsChanged(savedOutfits: List<SavedOutfit>) {
        if (savedOutfits.isEmpty()) {
            stateSubject.onNext(State.Empty)
        } else {
            // If there're less than the maximum saved outfits, add the "Add outfit" at the beginning of the list
            val outfits = if (savedOutfits.size < 24) {
                // With 23 outfits the list has 24 entries, with the add tile first; at 24 or more
                // the add tile is left out.
                listOf(DisplaySavedOutfit.AddNewSavedOutfit) +
                    savedOutfits.map { DisplaySavedOutfit.NormalSavedOutfit(it) }
            } else {
                savedOutfits.map { DisplaySavedOutfit.NormalSavedOutfit(it) }
            }

            stateSubject.onNext(State.Loaded(outfits))
        }
    }

    fun saveCurrentOutfit() {
        savedOutfitsRepository.saveCurrentOutfit()
    }

    fun deleteSavedOutfit(savedOutfit: SavedOutfit) {
        // Only asks the view to confirm; the repository's delete is not called from here.
        view?.showDeleteSavedOutfitConfirmation(savedOutfit)
    }

    fun selectSavedOutfit(savedOutfit: SavedOutfit) {
        val pet = savedOutfit.petEntity
        // A missing pet or descriptor counts as true here, so only an outfit whose pet is known
        // and not owned fails this check.
        val petOwnershipUnknown = pet?.descriptorId?.let { petService.isPetOwned(it) } ?: true
        val isIncomplete = !savedOutfit.isComplete.value || !petOwnershipUnknown

        if (isIncomplete) {
            view?.showIncompleteSavedOutfitConfirmation(savedOutfit)
        } else {
            savedOutfitsRepository.equipSavedOutfit(savedOutfit)
        }
    }

    /**
     * Because the subject is a BehaviorSubject, the view gets the current state as soon as it
     * attaches, and the subscription ends on detach.
     */
    override fun attachView(view: SavedOutfitsContract.View) = super.attachView(view).also {
        stateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.showDisplaySavedOutfits(it.displaySavedOutfits)
                view.showLoading(it is State.Loading)
                view.showEmpty(it is State.Empty)
            }
            .untilDetached()
    }
}
