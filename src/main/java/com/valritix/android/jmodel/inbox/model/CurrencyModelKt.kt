/*
 * Builds a CurrencyModel from a Price, mapping its currency through Currency.toBridge.
 */
@file:JvmName("CurrencyModelKt")

package com.valritix.android.jmodel.inbox.model

import com.hr.models.Price

fun Price.toBridge(): CurrencyModel = CurrencyModel(
    amount = amount,
    type = currency.toBridge(),
    customCurrencyId = customCurrencyId
)
