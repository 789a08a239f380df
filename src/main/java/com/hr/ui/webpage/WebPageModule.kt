/*
 * Supplies the web page view models and their service through shank providers. Each view model is
 * scoped, and both receive the same single WebPageServiceImpl.
 */
package com.hr.ui.webpage

import com.valritix.android.bridge.WebPageServiceImpl
import com.valritix.android.gluecodium.deeplink.WebPageService
import com.hr.webpage.HighriseWebPageViewModel
import com.hr.webpage.WebPageViewModel
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.scoped
import life.shank.single

object WebPageModule {

    val webPageViewModel: ScopedProvider0<WebPageViewModel> = scoped { WebPageViewModel(webPageService()) }

    val highriseWebPageViewModel: ScopedProvider0<HighriseWebPageViewModel> = scoped { HighriseWebPageViewModel(webPageService()) }

    /**
     * Wraps a WebPageService in WebPageServiceImpl.
     */
    val webPageService: SingleProvider0<com.hr.webpage.WebPageService> = single { WebPageServiceImpl(WebPageService()) }
}
