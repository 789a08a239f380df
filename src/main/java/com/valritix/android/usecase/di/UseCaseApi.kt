/*
 * Declares the use cases that other modules can obtain from the use-case graph. UseCaseComponent
 * extends this interface, so Dagger generates each accessor, and UseCaseComponent.init hands
 * callers the built component typed as this interface.
 */
package com.valritix.android.usecase.di

import com.valritix.android.usecase.avatar_inventory.GetAvatarInventoryDataUseCase
import com.valritix.android.usecase.clothing.EquipItemUseCase
import com.valritix.android.usecase.clothing.GetClothingTypesForGroupUseCase
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase
import com.valritix.android.usecase.clothing.GetColorsAndClothingTypesForGroupUseCase
import com.valritix.android.usecase.clothing.SetActivePaletteUseCase
import com.valritix.android.usecase.feed.FetchPostCommentsUseCase
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase
import com.valritix.android.usecase.inbox.FetchConversationMessagesUseCase
import com.valritix.android.usecase.profile.FetchLocalUserUseCase

interface UseCaseApi {
    /**
     * Returns GetAvatarInventoryDataUseCase; Dagger provides by return type, so the method name
     * does not affect which object is supplied.
     */
    fun getAllClothingUseCase(): GetAvatarInventoryDataUseCase
    fun setActivePaletteUseCase(): SetActivePaletteUseCase
    fun getClothingTypesForGroupUseCase(): GetClothingTypesForGroupUseCase
    fun getColorsAndClothingTypesForGroupUseCase(): GetColorsAndClothingTypesForGroupUseCase
    fun equipItemUseCase(): EquipItemUseCase
    fun getOwnedClothingUseCase(): GetOwnedClothingUseCase
    fun getOwnedFurnitureUseCase(): GetOwnedFurnitureUseCase
    fun fetchPostCommentsUseCase(): FetchPostCommentsUseCase
    fun fetchLocalUserUseCase(): FetchLocalUserUseCase
    fun fetchConversationMessagesUseCase(): FetchConversationMessagesUseCase
}
