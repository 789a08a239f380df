package com.valritix.android.usecase.furniture

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.closet.model.FurnitureModel
import io.reactivex.Single
import javax.inject.Inject

/**
 * The local user's owned furniture, as the inventory list shows it.
 */
class GetOwnedFurnitureUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge,
    eventBridge: EventBridge,
) {
    fun execute(): Single<List<FurnitureModel>> = localUserBridge.getOwnedFurnitureItems().map { it.toList() }
}
