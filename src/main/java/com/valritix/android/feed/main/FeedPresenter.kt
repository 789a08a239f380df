/*
 * Main feed presenter that adds no members of its own to BasePresenter.
 */
package com.valritix.android.feed.main

import com.valritix.android.featurecommon.base.BasePresenter

class FeedPresenter : BasePresenter<Any>(), FeedContract.Presenter
