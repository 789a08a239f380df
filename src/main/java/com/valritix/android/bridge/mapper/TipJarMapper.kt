package com.valritix.android.bridge.mapper

import com.hr.models.Badge
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.Timestamp
import com.hr.models.TipJar
import com.hr.models.TipJarRecentTip
import com.hr.models.TipJarTopTipper
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.startergoals.StarterCampaign
import com.valritix.android.gluecodium.quest.StarterCampaign as NucleusStarterCampaign
import com.valritix.android.gluecodium.tipping.TipJar as NucleusTipJar
import com.valritix.android.gluecodium.tipping.TipJarRecentTip as NucleusTipJarRecentTip
import com.valritix.android.gluecodium.tipping.TipJarTopTipper as NucleusTipJarTopTipper

// Conversions from the engine's user, tip jar and starter campaign types to the app models.

/**
 * The last activity date becomes seconds relative to now (negative in the past), as the server's
 * lastActiveIn; a hidden online status reads Int.MIN_VALUE, as in fbs.user.User.toUser.
 */
fun com.valritix.android.gluecodium.user.User.toUser() = User(
    UserId(id),
    Username(username),
    Outfit(outfit.entities.map { it.toClothing() }),
    Privilege.values()[privilege.ordinal],
    Badge.values()[badge.ordinal],
    SecondsTimestamp(if (hideOnlineStatus) Int.MIN_VALUE else ((lastActiveAt.time - System.currentTimeMillis()) / 1000).toInt()),
    hideOnlineStatus,
    isBot,
    false,
    false,
    false,
)

fun NucleusTipJar.toTipJar() = TipJar(
    id = id,
    currencyCollected = currencyCollected.toPrice(),
    tippersCount = tippersCount,
    owner = owner.toUser(),
)

fun NucleusTipJarRecentTip.toTipJarRecentTip() = TipJarRecentTip(
    id = id,
    tip = currency.toPrice(),
    tipper = tipper.toUser(),
    tippedAt = Timestamp(tippedAt.time),
    message = message,
)

fun NucleusTipJarTopTipper.toTipJarTopTipper() = TipJarTopTipper(user.toUser(), tippedTotal.toPrice())

fun NucleusStarterCampaign.toStarterCampaign() = StarterCampaign(lockedItems.map { it.toGameItem() })
