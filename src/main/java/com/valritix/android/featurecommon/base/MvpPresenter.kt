/*
 * Presenter contract for attaching, detaching, clearing subscriptions and loading the first data.
 */
package com.valritix.android.featurecommon.base

interface MvpPresenter<out VIEW> {

    fun attachView(view: @UnsafeVariance VIEW)

    fun detachView()

    fun clearDisposables()

    fun fetchInitialData()
}
