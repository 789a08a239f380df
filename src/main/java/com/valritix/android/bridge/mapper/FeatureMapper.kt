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

// The engine knows the sale sources of the shop's own screens; the others count as OTHER.
fun com.hr.models.analytics.IapSaleSource.toInAppPurchaseSource(): com.valritix.android.gluecodium.purchases.InAppPurchaseSource =
    when (this) {
        com.hr.models.analytics.IapSaleSource.AutoPopup -> com.valritix.android.gluecodium.purchases.InAppPurchaseSource.AUTO_SALES_POPUP
        com.hr.models.analytics.IapSaleSource.HudHead -> com.valritix.android.gluecodium.purchases.InAppPurchaseSource.HUD_HEAD
        com.hr.models.analytics.IapSaleSource.SalesTab -> com.valritix.android.gluecodium.purchases.InAppPurchaseSource.SALES_TAB
        else -> com.valritix.android.gluecodium.purchases.InAppPurchaseSource.OTHER
    }

fun com.hr.models.analytics.IapSalePopupSource.toIapSaleSource(): com.hr.models.analytics.IapSaleSource =
    com.hr.models.analytics.IapSaleSource.valueOf(name)

fun com.valritix.android.gluecodium.voice.VoiceApiVariant.toVoiceApiVariant(): com.hr.models.room.VoiceApiVariant =
    when (this) {
        com.valritix.android.gluecodium.voice.VoiceApiVariant.LEGACY_USER_ID -> com.hr.models.room.VoiceApiVariant.LegacyUserId
        com.valritix.android.gluecodium.voice.VoiceApiVariant.USER_ACCOUNT -> com.hr.models.room.VoiceApiVariant.UserAccount
    }

fun com.valritix.android.gluecodium.quickchat.QuickChatProgress.toQuickChatProgress() =
    com.hr.models.room.quickchat.QuickChatProgress(positionInQueue, roomId)

// The engine lists the locked features in the order of the app's.
fun com.valritix.android.gluecodium.features.UserFeatureConfiguration.toUserFeatureConfiguration() =
    com.hr.models.feature.UserFeatureConfiguration(
        lockedFeatures.map { com.hr.models.LockedFeature.values()[it.ordinal] },
        lockedItems.map { it.toGameItem() }
    )
