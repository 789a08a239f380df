/*
 * Wraps a failure from a gold purchase and keeps its cause.
 */
package com.hr.sales

class PurchaseGoldException(
    override val cause: Throwable,
) : RuntimeException(cause)
