package com.valritix.android.search.di

import javax.inject.Scope

/** The lifetime of one search screen's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchScope
