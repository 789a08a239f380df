/*
 * Exposes the deeplink service, built around DeeplinkService.getMain(), and the routing service as
 * shank single providers, so each is created once and then reused by every caller.
 */
package com.hr.ui.deeplink

import com.valritix.android.gluecodium.deeplink.DeeplinkService
import com.hr.deeplink.DeeplinkRoutingServiceImpl
import com.hr.deeplink.DeeplinkServiceImpl

import life.shank.SingleProvider0
import life.shank.single

object DeepLinkModule {

    val deepLinkService: SingleProvider0<DeeplinkServiceImpl> = single {
        DeeplinkServiceImpl(
            DeeplinkService.getMain()
        )
    }

    val deepLinkRoutingService: SingleProvider0<DeeplinkRoutingServiceImpl> = single {
        DeeplinkRoutingServiceImpl()
    }

}
