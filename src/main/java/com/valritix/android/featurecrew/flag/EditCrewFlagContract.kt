package com.valritix.android.featurecrew.flag

interface EditCrewFlagContract {

    /**
     * The flag editing presenter's type as the screen module provides it; it declares no calls.
     */
    interface Presenter

}
