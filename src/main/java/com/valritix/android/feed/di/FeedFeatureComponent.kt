/*
 * Holds the single Dagger graph for the feed feature. It is built once from the host's
 * dependencies and then fetched from anywhere in the process. Screens reach their presenters
 * through the subcomponent this graph creates.
 */
package com.valritix.android.feed.di

import dagger.Component
import javax.inject.Singleton

@Component(modules = [FeedFeatureModule::class], dependencies = [FeedFeatureDependencies::class])
@Singleton
interface FeedFeatureComponent : FeedFeatureApi {

    fun feedScreenComponent() : FeedScreenComponent

    interface DependenciesComponent : FeedFeatureDependencies

    companion object {

        private var instance: FeedFeatureComponent? = null

        fun init(feedFeatureDependencies: FeedFeatureDependencies) : FeedFeatureComponent {
            // Only the first call builds the graph; later calls return the existing one and ignore
            // their argument.
            if(instance == null) instance = DaggerFeedFeatureComponent
                .builder()
                .feedFeatureModule(FeedFeatureModule())
                .feedFeatureDependencies(feedFeatureDependencies)
                .build()

            return instance!!
        }

        /**
         * Throws NullPointerException if init has not run yet.
         */
        fun get() : FeedFeatureComponent {
            return instance!!
        }

    }

}
