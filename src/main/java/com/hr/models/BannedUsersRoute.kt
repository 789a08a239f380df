/*
 * Singleton route to the banned users list, built with AppRoute's default arguments.
 */
package com.hr.models

object BannedUsersRoute : AppRoute()
