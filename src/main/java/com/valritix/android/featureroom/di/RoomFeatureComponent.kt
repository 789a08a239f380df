/*
 * Builds the room feature's Dagger component from a RoomFeatureDependencies implementation and
 * keeps it in a companion slot. init must run before get, or the !! throws NullPointerException.
 */
package com.valritix.android.featureroom.di

import dagger.Component

@Component(dependencies = [RoomFeatureDependencies::class])
interface RoomFeatureComponent : RoomFeatureApi {

    fun roomScreenComponent(): RoomScreenComponent

    interface RoomFeatureDependenciesComponent : RoomFeatureDependencies

    companion object {
        private var instance: RoomFeatureComponent? = null
        /**
         * A second init call replaces the held component with a newly built one.
         */
        fun init(roomFeatureDependencies: RoomFeatureDependencies): RoomFeatureApi {
            instance = DaggerRoomFeatureComponent.builder().roomFeatureDependencies(roomFeatureDependencies).build()
            return instance!!
        }

        fun get(): RoomFeatureComponent {
            return instance!!
        }
    }
}
