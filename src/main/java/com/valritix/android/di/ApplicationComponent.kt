/*
 * Builds one Dagger graph from ApplicationModule plus an outside ApplicationComponentDependencies
 * object and injects into HRApplication and FullscreenFragment. Callers must run initAndGet before
 * get.
 */
package com.valritix.android.di

import android.content.Context

import com.valritix.android.HRApplication
import com.valritix.android.fragment.FullscreenFragment
import dagger.Component

@Component(
    modules = [ApplicationModule::class],
    dependencies = [ApplicationComponentDependencies::class]
)
interface ApplicationComponent {
    fun inject(application: HRApplication)
    fun inject(fragment: FullscreenFragment)


    interface ApplicationComponentDependenciesComponent : ApplicationComponentDependencies {

    }

    companion object {
        private var instance: ApplicationComponent? = null

        fun initAndGet(
            context: Context,
            appComponentDependencies: ApplicationComponentDependencies
        ): ApplicationComponent {
            // Only the first call builds the graph; later calls return the stored component and
            // ignore the context and dependencies they pass.
            if (instance == null) {
                instance = DaggerApplicationComponent.builder()
                    .applicationModule(ApplicationModule(context))
                    .applicationComponentDependencies(appComponentDependencies)
                    .build()
            }

            return get()
        }

        /**
         * Throws a NullPointerException if initAndGet has not run yet.
         */
        fun get() = instance!!
    }
}
