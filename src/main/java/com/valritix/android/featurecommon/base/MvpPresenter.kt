package com.valritix.android.featurecommon.base

/**
 * Contract the base fragments drive along the view lifecycle.
 */
interface MvpPresenter<VIEW> {

    fun attachView(view: VIEW)

    fun detachView()

    fun clearDisposables()

    fun fetchInitialData()
}
