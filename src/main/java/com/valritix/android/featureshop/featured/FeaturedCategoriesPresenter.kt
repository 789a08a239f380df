package com.valritix.android.featureshop.featured

import com.valritix.android.featurecommon.base.BasePresenter

/**
 * The featured categories list's presenter; its contract asks nothing beyond the base presenter.
 */
class FeaturedCategoriesPresenter : BasePresenter<Any?>(), FeaturedCategoriesContract.Presenter
