/*
 * An empty Dagger module; init hands the builder a new instance.
 */
package com.valritix.android.inbox.di

import dagger.Module

@Module
class InboxFeatureModule
