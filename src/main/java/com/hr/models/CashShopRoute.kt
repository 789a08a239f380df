/*
 * Cash shop route for one currency; fullScreen defaults to false before it is passed to AppRoute.
 */
package com.hr.models

data class CashShopRoute(
    val currency: Currency,
    private val fullScreen: Boolean = false
) : AppRoute(fullScreen)
