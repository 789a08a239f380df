package com.valritix.android.usecase.closet

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.usecase.clothing.GetEquippedClothingUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import kotlinx.coroutines.rx2.rxSingle
import javax.inject.Inject

/**
 * The closet's starting data: the local user's id and the outfit to edit, which in the style event
 * picker is the current theme's entry when there is one.
 */
class GetClosetDataUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge,
    private val getEquippedClothingUseCase: GetEquippedClothingUseCase
) {
    fun execute(mode: Mode): Single<ClosetData> {
        val clothingMode = when (mode) {
            Mode.STYLE_EVENT_OUTFIT_PICKER -> GetEquippedClothingUseCase.Mode.STYLE_EVENT
            Mode.CLOSET -> GetEquippedClothingUseCase.Mode.CLOSET
        }
        return rxSingle { localUserBridge.getLocalUserId() }
            .zipWith(getEquippedClothingUseCase.execute(clothingMode)) { userId, outfit -> ClosetData(userId, outfit) }
    }
}
