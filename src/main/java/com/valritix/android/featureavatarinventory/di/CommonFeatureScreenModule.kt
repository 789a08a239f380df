package com.valritix.android.featureavatarinventory.di

import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryContract
import com.valritix.android.featureavatarinventory.inventory.CreatorAvatarInventoryPresenter
import dagger.Module
import dagger.Provides

@Module
class CommonFeatureScreenModule {
    /**
     * Unscoped, so every injection gets a new presenter instance; no state is shared between
     * views.
     */
    @Provides
    fun provideCreatorInventoryPresenter(): AvatarInventoryContract.Presenter = CreatorAvatarInventoryPresenter()
}
