/*
 * Empty class; ShopFeatureComponent.init passes a new instance to its builder.
 */
package com.valritix.android.featureshop.di

class ShopFeatureModule
