/*
 * Converts the event wallet model into the shared EventWallet, widening the energy fields to Long
 * and wrapping the next increment time in a Timestamp for the wallet service.
 */
@file:JvmName("BridgeWalletServiceKt")

package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.EnergyModel
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.hr.models.Energy
import com.hr.models.EventWallet
import com.hr.models.Timestamp

fun EventWalletModel.toEventWallet(): EventWallet = EventWallet(
    luckyTokens = luckyTokens,
    energy = energyModel.toEnergy()
)

private fun EnergyModel.toEnergy(): Energy = Energy(
    amount = amount,
    nextIncrementAt = Timestamp(nextIncrementAt.toLong()),
    maxAmount = max.toLong(),
    secondsPerIncrease = secondsPerIncrease.toLong()
)
