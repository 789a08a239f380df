/*
 * Vault route whose fullScreen flag defaults to false and is passed to AppRoute.
 */
package com.hr.models

data class CashShopVaultRoute(private val fullScreen: Boolean = false) : AppRoute(fullScreen)
