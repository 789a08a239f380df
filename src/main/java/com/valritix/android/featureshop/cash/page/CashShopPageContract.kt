package com.valritix.android.featureshop.cash.page

interface CashShopPageContract {

    interface Presenter
}
