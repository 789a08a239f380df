/*
 * Empty Dagger module passed to the gifts feature component builder; it provides nothing.
 */
package com.valritix.android.featuregifts.di

import dagger.Module

@Module
class GiftsFeatureModule
