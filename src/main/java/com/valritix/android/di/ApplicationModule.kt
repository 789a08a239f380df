/*
 * Supplies ApplicationComponent with a new FullscreenPresenter every time a
 * FullscreenContract.Presenter is requested, because the binding has no scope.
 */
package com.valritix.android.di

import android.content.Context

import com.valritix.android.fragment.FullscreenContract
import com.valritix.android.fragment.FullscreenPresenter

import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val applicationContext: Context) {

    @Provides
    fun provideFullscreenPresenter(): FullscreenContract.Presenter = FullscreenPresenter()
}
