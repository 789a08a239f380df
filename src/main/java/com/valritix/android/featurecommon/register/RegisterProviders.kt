package com.valritix.android.featurecommon.register

import life.shank.NewProvider0
import life.shank.Scoped
import life.shank.ScopedProvider0
import life.shank.new
import life.shank.scoped

/** The provider forms that RegisterModule declares its view models with, on shank's. */
internal fun <T> providerOf(factory: () -> T): NewProvider0<T> = new(factory)

internal fun <T> scopedProviderOf(factory: Scoped.() -> T): ScopedProvider0<T> = scoped(factory)

/** Another view model of the same scope, so that the register views share one of each. */
internal fun <T> Scoped.instanceOf(provider: ScopedProvider0<T>): T = provider(scope)
