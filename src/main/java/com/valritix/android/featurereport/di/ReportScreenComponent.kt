/*
 * Subcomponent from ReportFeatureComponent.reportScreenComponent that injects ModerationFragment
 * using ReportScreenModule's bindings.
 */
package com.valritix.android.featurereport.di

import com.valritix.android.featurereport.ModerationFragment
import dagger.Subcomponent

@Subcomponent(modules = [ReportScreenModule::class])
interface ReportScreenComponent {
    fun inject(fragment: ModerationFragment)
}
