package com.valritix.android.bridge.mapper

import com.hr.models.feature.OfferWallType
import com.hr.models.webpage.WebPageLoginConfiguration
import com.hr.models.webpage.WebPageUrl

// Offer walls and web pages in the engine's types; the offer walls are listed in the same order.

fun OfferWallType.toOfferWallType(): com.valritix.android.gluecodium.offerwalls.OfferWallType =
    com.valritix.android.gluecodium.offerwalls.OfferWallType.values()[ordinal]

fun WebPageLoginConfiguration.toNucleusConfiguration() =
    com.valritix.android.gluecodium.deeplink.WebPageLoginConfiguration(redirectUrl, rootDomain, tokenPath)

fun com.valritix.android.gluecodium.deeplink.WebPageUrl.toWebPageUrl() = WebPageUrl(relativePath, absolutePath)
