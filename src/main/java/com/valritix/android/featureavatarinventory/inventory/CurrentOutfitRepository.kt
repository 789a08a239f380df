/*
 * Holds the current outfit as a clothing list in a BehaviorSubject that starts empty; setting the
 * property pushes the new list, and observers get the latest list first, then only lists that
 * differ from the previous one.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.jmodel.closet.model.ClothingModel

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CurrentOutfitRepository {
    private val currentOutfitSubject = BehaviorSubject.createDefault(
        emptyList<ClothingModel>()
    )

    var currentOutfit:List<ClothingModel>
        get() = currentOutfitSubject.value!!
        set(value) {
            currentOutfitSubject.onNext(value)
        }

    fun observeCurrentOutfit(): Observable<List<ClothingModel>> {
        return currentOutfitSubject.distinctUntilChanged()
    }
}
