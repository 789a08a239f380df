/*
 * Route carrying a theme index and always passing true to AppRoute; the index is not range-checked
 * here.
 */
package com.hr.models

data class ClosetSubmitOutfitRoute(val themeIndex: Int) : AppRoute(true)
