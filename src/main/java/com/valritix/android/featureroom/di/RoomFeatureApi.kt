/*
 * Empty marker interface that RoomFeatureComponent.init returns as the feature's outward type.
 */
package com.valritix.android.featureroom.di

interface RoomFeatureApi
