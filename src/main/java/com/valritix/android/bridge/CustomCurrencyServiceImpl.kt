/*
 * Exposes repository currency descriptors through CustomCurrencyService, converting each found
 * descriptor to the shared model type.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toCustomCurrencyDescriptor
import com.valritix.android.gluecodium.inventory.CustomCurrencyRepository
import com.hr.currency.CustomCurrencyService
import com.hr.models.CustomCurrencyDescriptor

class CustomCurrencyServiceImpl(
    private val customCurrencyRepository: CustomCurrencyRepository,
) : CustomCurrencyService {

    override fun getCustomCurrencyDescriptor(currencyId: String): CustomCurrencyDescriptor? {
        // When getDescriptor returns null, the safe call skips the mapping and the method returns
        // null.
        return customCurrencyRepository.getDescriptor(currencyId)?.toCustomCurrencyDescriptor()
    }
}
