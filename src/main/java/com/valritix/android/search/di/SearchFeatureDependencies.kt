/*
 * Lists what the search component needs from outside, which is a FeedBridge.
 */
package com.valritix.android.search.di

import com.valritix.android.bridge.FeedBridge

interface SearchFeatureDependencies {
    fun feedBridge(): FeedBridge
}
