package com.valritix.android.featureshop.featured

interface FeaturedCategoriesContract {

    interface Presenter
}
