package com.hr.crew.members.invite

import com.hr.models.Currency
import com.hr.models.Price

/**
 * Fixed cost of creating a crew, 200 in the Gold currency.
 */
val CREW_CREATION_PRICE = Price(200, Currency.Gold)
