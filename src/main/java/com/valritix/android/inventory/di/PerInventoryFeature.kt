package com.valritix.android.inventory.di

import javax.inject.Scope

/** The lifetime of the inventory feature's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerInventoryFeature
