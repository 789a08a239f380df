package com.hr.room

/**
 * Marks a function that returns a row's view type, which picks the row layout in the drawer.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class ItemViewType
