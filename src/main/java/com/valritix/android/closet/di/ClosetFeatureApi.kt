/*
 * Empty interface that the closet component's init returns as its API.
 */
package com.valritix.android.closet.di

interface ClosetFeatureApi
