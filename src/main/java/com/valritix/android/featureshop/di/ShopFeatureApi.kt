/*
 * Empty interface with no members, which ShopFeatureComponent extends.
 */
package com.valritix.android.featureshop.di

interface ShopFeatureApi
