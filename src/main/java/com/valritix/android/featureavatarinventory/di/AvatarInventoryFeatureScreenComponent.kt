/*
 * Dagger subcomponent that injects AvatarInventoryView using the presenter bindings from
 * CommonFeatureScreenModule.
 */
package com.valritix.android.featureavatarinventory.di

import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryView
import dagger.Subcomponent

@Subcomponent(
    modules = [CommonFeatureScreenModule::class]
)
interface AvatarInventoryFeatureScreenComponent {
    fun inject(avatarInventoryView: AvatarInventoryView)
}
