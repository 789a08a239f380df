/*
 * Routes to a tip jar by its id and passes true to the AppRoute constructor.
 */
package com.hr.models

data class TipJarRoute(val tipJarId: String) : AppRoute(true)
