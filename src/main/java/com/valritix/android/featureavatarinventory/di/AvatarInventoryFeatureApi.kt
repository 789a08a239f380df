/*
 * Marker interface that the avatar inventory feature's Dagger component exposes to callers.
 */
package com.valritix.android.featureavatarinventory.di

interface AvatarInventoryFeatureApi
