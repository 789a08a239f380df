/*
 * Marker interface that the gifts feature component extends; it declares no members.
 */
package com.valritix.android.featuregifts.di

interface GiftsFeatureApi
