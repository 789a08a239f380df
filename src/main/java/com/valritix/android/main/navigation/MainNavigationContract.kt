/*
 * Declares the main navigation view, which identifies the user, routes to a room and shows a
 * kicked-out message, plus an empty presenter interface.
 */
package com.valritix.android.main.navigation

interface MainNavigationContract {
    interface View {
        fun identifyUser(userInfo: MainNavigationPresenter.UserIdentity)
        fun onRoomRoutingRequest()
        fun showKickedOutMessage()
    }

    interface Presenter
}
