/*
 * Marker interface with no members; InboxFeatureComponent extends it.
 */
package com.valritix.android.inbox.di

interface InboxFeatureApi
