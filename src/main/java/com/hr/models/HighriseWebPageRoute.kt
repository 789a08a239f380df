/*
 * Route to a web page by relative path that always passes true to AppRoute.
 */
package com.hr.models

data class HighriseWebPageRoute(val relativePath: String, val requiresLogin: Boolean): AppRoute(true)
