/*
 * Builds and holds the avatar inventory feature's Dagger graph. Dependencies from outside the
 * feature and AvatarInventoryFeatureModule feed the component, which hands out the per-screen
 * subcomponent. `init` must run before `get`.
 */
package com.valritix.android.featureavatarinventory.di

import dagger.Component

@Component(
    dependencies = [AvatarInventoryFeatureDependencies::class],
    modules = [AvatarInventoryFeatureModule::class]
)
interface AvatarInventoryFeatureComponent : AvatarInventoryFeatureApi {
    fun commonFeatureScreenComponent(): AvatarInventoryFeatureScreenComponent

    interface AvatarInventoryFeatureDependenciesComponent : AvatarInventoryFeatureDependencies

    companion object {
        /**
         * Holds the single built graph. Each call to `init` replaces it.
         */
        private var instance: AvatarInventoryFeatureComponent? = null

        fun init(avatarInventoryFeatureDependencies: AvatarInventoryFeatureDependencies): AvatarInventoryFeatureApi {
            instance = DaggerAvatarInventoryFeatureComponent.builder()
                .avatarInventoryFeatureDependencies(avatarInventoryFeatureDependencies)
                .avatarInventoryFeatureModule(AvatarInventoryFeatureModule())
                .build()
            // Returns the graph just built, typed as the narrower API interface.
            return instance!!
        }

        /**
         * Throws NullPointerException if `init` has not run yet.
         */
        fun get(): AvatarInventoryFeatureComponent = instance!!
    }
}
