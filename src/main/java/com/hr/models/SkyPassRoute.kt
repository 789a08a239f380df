/*
 * Singleton AppRoute that, like ShopRoute, passes true to the constructor.
 */
package com.hr.models

object SkyPassRoute : AppRoute(true)
