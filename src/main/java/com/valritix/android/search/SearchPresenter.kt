/*
 * Search screen presenter that only joins BasePresenter to SearchContract.Presenter.
 */
package com.valritix.android.search

import com.valritix.android.featurecommon.base.BasePresenter

class SearchPresenter : BasePresenter<Any>(), SearchContract.Presenter
