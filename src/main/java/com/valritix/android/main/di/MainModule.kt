/*
 * Exposes LoadingScreensViewModel through a Shank single provider, which MainScreenModule invokes
 * when it builds MainPresenter.
 */
package com.valritix.android.main.di

import com.hr.loading.LoadingScreensViewModel
import life.shank.Shank
import life.shank.SingleProvider0

object MainModule {
    val loadingScreens: SingleProvider0<LoadingScreensViewModel> = Shank.provideSingle {
        LoadingScreensViewModel()
    }
}
