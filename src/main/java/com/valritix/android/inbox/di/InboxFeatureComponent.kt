/*
 * Builds and keeps one Dagger graph for the inbox feature from InboxFeatureModule plus the host's
 * InboxFeatureDependencies. Call init before get, then open InboxScreenComponent from it.
 */
package com.valritix.android.inbox.di

import dagger.Component

@Component(modules = [InboxFeatureModule::class], dependencies = [InboxFeatureDependencies::class])
interface InboxFeatureComponent : InboxFeatureApi {

    // 1. Inject
    fun inboxScreenComponent(): InboxScreenComponent

    // 2. Dependencies
    interface DependenciesComponent :
        InboxFeatureDependencies

    companion object {

        /**
         * Holds the single shared graph. It stays null until init runs.
         */
        private var instance: InboxFeatureComponent? = null

        fun init(inboxFeatureDependencies: InboxFeatureDependencies): InboxFeatureComponent {
            // Only the first call builds the graph. Later calls keep the first dependencies and
            // ignore the argument.
            if (instance == null) {
                instance = DaggerInboxFeatureComponent
                    .builder()
                    .inboxFeatureModule(InboxFeatureModule())
                    .inboxFeatureDependencies(inboxFeatureDependencies)
                    .build()
            }
            return get()
        }

        /**
         * The !! throws if init has not run yet.
         */
        fun get(): InboxFeatureComponent = instance!!
    }
}
