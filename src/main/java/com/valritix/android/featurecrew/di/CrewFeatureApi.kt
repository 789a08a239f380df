/*
 * Marker interface with no members, implemented by the crew feature's Dagger component.
 */
package com.valritix.android.featurecrew.di

interface CrewFeatureApi
