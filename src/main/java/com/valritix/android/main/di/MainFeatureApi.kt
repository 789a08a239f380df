/*
 * Marker type that the main feature exposes to callers; it declares no members.
 */
package com.valritix.android.main.di

interface MainFeatureApi
