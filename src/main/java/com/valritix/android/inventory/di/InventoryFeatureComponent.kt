/*
 * Dagger component for the inventory feature, built from InventoryFeatureModule plus externally
 * supplied InventoryFeatureDependencies; it exposes InventoryFeatureApi and the screen-level
 * component. The companion keeps one shared instance, so init must run before get.
 */
package com.valritix.android.inventory.di

import dagger.Component

@PerInventoryFeature
@Component(modules = arrayOf(InventoryFeatureModule::class), dependencies = arrayOf(InventoryFeatureDependencies::class))
interface InventoryFeatureComponent : InventoryFeatureApi {

    fun inventoryScreenComponent(): InventoryScreenComponent

    interface InventoryDependenciesComponent : InventoryFeatureDependencies

    companion object {
        private var instance: InventoryFeatureComponent? = null

        /**
         * Builds the component only on the first call; later calls return the existing instance
         * and ignore the argument passed.
         */
        fun init(inventoryFeatureDependencies: InventoryFeatureDependencies): InventoryFeatureComponent {
            if (instance == null) {
                instance = DaggerInventoryFeatureComponent.builder()
                        .inventoryFeatureModule(InventoryFeatureModule())
                        .inventoryFeatureDependencies(inventoryFeatureDependencies)
                        .build()
            }

            return instance!!
        }

        /**
         * Throws if init has not been called yet, because of the !! on a null instance.
         */
        fun get(): InventoryFeatureComponent {
            return instance!!
        }
    }
}
