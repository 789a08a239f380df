/*
 * Given to DirectoryFeatureComponent.init as the Dagger component dependency; it declares no
 * members, so nothing is provided through it.
 */
package com.valritix.android.directory.di

interface DirectoryFeatureDependencies
