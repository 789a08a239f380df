/*
 * Declares the navigation actions callers use: pushing and popping routes, showing IAP sales,
 * joining rooms, closing fullscreen views, checking for home, and resetting.
 */
package com.hr.navigation

import com.hr.models.AppRoute
import com.hr.models.IapSale
import com.hr.models.RoomAddress
import com.hr.models.analytics.IapSaleSource

interface Router {
    fun push(route: AppRoute)
    fun pop()
    fun showIapSale(sale: IapSale, source: IapSaleSource)
    fun joinRoom(address: RoomAddress, deeplinkLocation: String? = null)
    fun getActiveBackNavigationController(): Any?
    fun popFullscreenViews()
    fun isInHome(): Boolean
    fun reset()
}
