/*
 * Exposed surface of the search feature component, which declares no members.
 */
package com.valritix.android.search.di

interface SearchFeatureApi {
}
