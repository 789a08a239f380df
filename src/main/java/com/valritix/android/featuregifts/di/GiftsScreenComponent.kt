/*
 * Dagger subcomponent that injects GiftsFragment, using GiftsScreenModule plus bindings inherited
 * from its parent component.
 */
package com.valritix.android.featuregifts.di

import com.valritix.android.featuregifts.GiftsFragment
import dagger.Subcomponent

@Subcomponent(modules = [GiftsScreenModule::class])
interface GiftsScreenComponent {
    fun inject(fragment: GiftsFragment)
}
