package com.valritix.android.featurecommon.base

/**
 * What a presenter attaches: any screen or view, so BasePresenter<MvpView> is the presenter that
 * any view attaches to.
 */
typealias MvpView = Any
