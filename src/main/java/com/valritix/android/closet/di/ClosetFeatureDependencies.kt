/*
 * Empty interface that the closet component takes as its Dagger dependency.
 */
package com.valritix.android.closet.di

interface ClosetFeatureDependencies
