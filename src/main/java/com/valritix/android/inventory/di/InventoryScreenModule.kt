/*
 * Dagger module supplying the presenters for the clothing, furniture and gold inventory tabs, plus
 * the InventoryViewModelMapper they share. The providers carry no scope annotation, so Dagger
 * calls them on each request, and every presenter gets its own mapper instance from
 * provideViewModelMapper.
 */
package com.valritix.android.inventory.di

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.inventory.clothing.ClothingContract
import com.valritix.android.inventory.clothing.ClothingPresenter
import com.valritix.android.inventory.common.InventoryViewModelMapper
import com.valritix.android.inventory.furniture.FurnitureContract
import com.valritix.android.inventory.furniture.FurniturePresenter
import com.valritix.android.inventory.gold.GoldContract
import com.valritix.android.inventory.gold.GoldPresenter
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase
import dagger.Module
import dagger.Provides

@Module
class InventoryScreenModule {

    @Provides
    fun provideClothingPresenter(
            getOwnedClothingUseCase: GetOwnedClothingUseCase,
            viewModelMapper: InventoryViewModelMapper,
            descriptorBridge: DescriptorBridge
    ): ClothingContract.Presenter {
        // ClothingPresenter takes the mapper before the DescriptorBridge.
        return ClothingPresenter(getOwnedClothingUseCase, viewModelMapper, descriptorBridge)
    }

    @Provides
    fun provideViewModelMapper(): InventoryViewModelMapper {
        return InventoryViewModelMapper()
    }

    /**
     * Unlike the clothing provider, FurniturePresenter takes the DescriptorBridge before the
     * mapper; keep the constructor argument order when editing.
     */
    @Provides
    fun provideFurniturePresenter(
            getOwnedFurnitureUseCase: GetOwnedFurnitureUseCase,
            descriptorBridge: DescriptorBridge,
            viewModelMapper: InventoryViewModelMapper
    ): FurnitureContract.Presenter {
        return FurniturePresenter(getOwnedFurnitureUseCase, descriptorBridge, viewModelMapper)
    }

    @Provides
    fun provideGoldPresenter(
            localUserBridge: LocalUserBridge,
            viewModelMapper: InventoryViewModelMapper
    ): GoldContract.Presenter {
        // The gold presenter gets its data through LocalUserBridge rather than an owned-items use
        // case, and passes it to mapGold.
        return GoldPresenter(localUserBridge, viewModelMapper)
    }
}
