/*
 * Declares the search screen presenter contract, which has no members.
 */
package com.valritix.android.search

interface SearchContract {
    interface Presenter {
    }
}
