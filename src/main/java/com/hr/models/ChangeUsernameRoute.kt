/*
 * Singleton route for changing the username, built with AppRoute's default arguments.
 */
package com.hr.models

object ChangeUsernameRoute : AppRoute()
