/*
 * Chooses which outfit to load. CLOSET mode reads the user's equipped clothing, and STYLE_EVENT
 * mode prefers the current theme's submitted entry.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.closet.model.ClothingModel

import io.reactivex.Single
import javax.inject.Inject

class GetEquippedClothingUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge,
    private val eventBridge: EventBridge
) {
    enum class Mode {
        STYLE_EVENT,
        CLOSET
    }

    fun execute(mode: Mode): Single<Array<ClothingModel>> {
        return if (mode == Mode.STYLE_EVENT) {
            eventBridge.currentTheme().flatMap {
                // An empty submission falls back to the equipped clothing, giving the same result
                // as CLOSET. Otherwise the submitted list is turned into an array.
                if (it.entrySubmission.isEmpty()) {
                    localUserBridge.getEquippedClothing()
                } else {
                    Single.just(it.entrySubmission.toTypedArray())
                }
            }
        } else {
            // CLOSET goes straight to the user's equipped clothing.
            localUserBridge.getEquippedClothing()
        }
    }
}
