/*
 * Builds the report feature's Dagger graph from host-supplied dependencies and keeps it in a
 * companion-held instance. init must run before get, because get throws a NullPointerException
 * while nothing is stored. Calling init again replaces the held component.
 */
package com.valritix.android.featurereport.di

import dagger.Component

@Component(
    dependencies = [
        ReportFeatureDependencies::class
    ]
)
interface ReportFeatureComponent : ReportFeatureApi {
    interface ReportFeatureDependenciesComponent : ReportFeatureDependencies

    /**
     * Each call hands out a screen subcomponent that shares this component's bindings.
     */
    fun reportScreenComponent(): ReportScreenComponent

    companion object {
        private var instance: ReportFeatureComponent? = null

        fun init(reportFeatureDependencies: ReportFeatureDependencies): ReportFeatureApi {
            val component = DaggerReportFeatureComponent.builder()
                .reportFeatureDependencies(reportFeatureDependencies)
                .build()
            instance = component
            return component
        }

        fun get(): ReportFeatureComponent = instance!!
    }
}
