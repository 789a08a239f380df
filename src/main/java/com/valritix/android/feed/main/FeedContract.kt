/*
 * Marker presenter interface for the main feed; it declares no members.
 */
package com.valritix.android.feed.main

interface FeedContract {
    interface Presenter
}
