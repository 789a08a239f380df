/*
 * Converts the com.hr.models trade change type into this package's enum, mapping Add and Remove
 * one to one; Java callers reach it through TradeChangeTypeKt.
 */
@file:JvmName("TradeChangeTypeKt")

package com.valritix.android.jmodel.inbox.model

import com.hr.models.TradeChangeType as HRTradeChangeType

fun HRTradeChangeType.toBridge(): TradeChangeType {
    return when (this) {
        HRTradeChangeType.Add -> TradeChangeType.TradeChangeType_Add
        HRTradeChangeType.Remove -> TradeChangeType.TradeChangeType_Remove
    }
}
