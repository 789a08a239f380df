package com.hr.userGrab

import com.hr.models.Price

/**
 * Model to hold the price of a grab claim.
 */
data class ClaimGrabData(
    val price: Price,
)
