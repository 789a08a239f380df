/*
 * Empty interface that ReportFeatureComponent.init returns the built report component as.
 */
package com.valritix.android.featurereport.di

interface ReportFeatureApi
