/*
 * Route carrying an outfit, always passing true to AppRoute.
 */
package com.hr.models

data class ClosetCameraRoute(val outfit: Outfit) : AppRoute(true)
