/*
 * Dagger module for the feature component; it declares no bindings.
 */
package com.valritix.android.featureavatarinventory.di

import dagger.Module

@Module
class AvatarInventoryFeatureModule {

}
