/*
 * Singleton AppRoute instance that passes true to the AppRoute constructor.
 */
package com.hr.models

object ShopRoute : AppRoute(true)
