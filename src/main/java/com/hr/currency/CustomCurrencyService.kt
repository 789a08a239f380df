/*
 * Looks up a custom currency descriptor by id, or returns null.
 */
package com.hr.currency

import com.hr.models.CustomCurrencyDescriptor

interface CustomCurrencyService {
    fun getCustomCurrencyDescriptor(currencyId: String): CustomCurrencyDescriptor?
}
