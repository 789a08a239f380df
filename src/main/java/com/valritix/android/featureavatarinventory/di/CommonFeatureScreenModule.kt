/*
 * Supplies the screen's inventory presenters as AvatarInventoryContract.Presenter. One is the
 * creator variant, built with no arguments. The other is the closet variant, which gets five use
 * cases from the Dagger graph. The closet variant also takes analytics from AppModule and three
 * bridges from BridgeModule; these come through static accessors, not through injection.
 */
package com.valritix.android.featureavatarinventory.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryContract
import com.valritix.android.featureavatarinventory.inventory.ClosetAvatarInventoryPresenter
import com.valritix.android.featureavatarinventory.inventory.CreatorAvatarInventoryPresenter
import com.valritix.android.usecase.avatar_inventory.GetAvatarInventoryDataUseCase
import com.valritix.android.usecase.clothing.EquipItemUseCase
import com.valritix.android.usecase.clothing.GetClothingTypesForGroupUseCase
import com.valritix.android.usecase.clothing.GetColorsAndClothingTypesForGroupUseCase
import com.valritix.android.usecase.clothing.SetActivePaletteUseCase
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class CommonFeatureScreenModule {
    @Provides
    fun provideCreatorInventoryPresenter(): AvatarInventoryContract.Presenter = CreatorAvatarInventoryPresenter()

    /** The closet's inventory: the engine's bridges and the app's analytics stand behind the use cases. */
    @Provides
    fun provideClosetInventoryPresenter(
        getAvatarInventoryDataUseCase: GetAvatarInventoryDataUseCase,
        equipItemUseCase: EquipItemUseCase,
        getClothingTypesForGroupUseCase: GetClothingTypesForGroupUseCase,
        getColorsAndClothingTypesForGroupUseCase: GetColorsAndClothingTypesForGroupUseCase,
        setActivePaletteUseCase: SetActivePaletteUseCase
    ): AvatarInventoryContract.Presenter = ClosetAvatarInventoryPresenter(
        getAvatarInventoryDataUseCase, AppModule.analytics(), equipItemUseCase, getClothingTypesForGroupUseCase,
        getColorsAndClothingTypesForGroupUseCase, setActivePaletteUseCase, BridgeModule.localUserBridge(),
        BridgeModule.nftOutfitService(), BridgeModule.descriptorBridge()
    )
}
