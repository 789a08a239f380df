/*
 * Marker type that the settings feature component exposes as its public API.
 */
package com.valritix.android.featuresettings.di

interface SettingsFeatureApi
