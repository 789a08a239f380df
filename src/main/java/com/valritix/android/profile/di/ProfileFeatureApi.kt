/*
 * Marker interface that ProfileFeatureComponent extends and its init method returns.
 */
package com.valritix.android.profile.di

interface ProfileFeatureApi
