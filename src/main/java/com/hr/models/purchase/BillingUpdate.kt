/*
 * Closed set of billing events, so a when over it can cover every case without an else branch;
 * only Error and PurchaseAcknowledged carry data.
 */
package com.hr.models.purchase

sealed class BillingUpdate {
    object Connected : BillingUpdate()
    data class Error(private val errorCode: Int) : BillingUpdate()
    object Finished : BillingUpdate()

    object ItemAlreadyOwned : BillingUpdate()
    object UserCancelled : BillingUpdate()

    object Unavailable : BillingUpdate()

    data class PurchaseAcknowledged(val purchase: Purchase) : BillingUpdate()
}
