/*
 * Builds the singleton-scoped Dagger graph from CommonModule once and keeps it in the companion,
 * so every caller shares the same services.
 */
package com.valritix.android.di

import android.content.Context

import dagger.Component
import javax.inject.Singleton

@Component(modules = [CommonModule::class])
@Singleton
interface CommonComponent : CommonApi {

    companion object {

        private var instance: CommonComponent? = null

        fun initAndGet(
            applicationContext: Context
        ): CommonApi {
            if (instance == null) {
                instance = DaggerCommonComponent.builder()
                    .commonModule(CommonModule(applicationContext))
                    .build()
            }

            return get()
        }

        /**
         * Fails with a NullPointerException until initAndGet has run.
         */
        fun get() = instance!!
    }
}
