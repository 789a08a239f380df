/*
 * Signals that no product details matched the requested purchase id.
 */
package com.hr.iap

class SkuDetailsNotFoundException(private val iapId: String) :
    RuntimeException("Sku details not found for $iapId")
