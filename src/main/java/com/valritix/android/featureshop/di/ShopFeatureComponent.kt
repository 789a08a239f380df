/*
 * Keeps one shared shop component, built on the first init call from the given dependencies and a
 * new ShopFeatureModule. Later init calls return that same instance and ignore their dependencies.
 */
package com.valritix.android.featureshop.di

interface ShopFeatureComponent : ShopFeatureApi {
    fun shopScreenComponent() : ShopScreenComponent

    interface ShopDependenciesComponent : ShopFeatureDependencies

    companion object {
        private var instance: ShopFeatureComponent? = null

        fun init(shopFeatureDependencies: ShopFeatureDependencies): ShopFeatureComponent {
            if (instance == null) {
                instance = DaggerShopFeatureComponent.builder()
                    .shopFeatureDependencies(shopFeatureDependencies)
                    .shopFeatureModule(ShopFeatureModule())
                    .build()
            }
            return instance!!
        }

        fun get(): ShopFeatureComponent {
            // Throws a NullPointerException if init has not run yet, so init must be called first.
            return instance!!
        }
    }
}
