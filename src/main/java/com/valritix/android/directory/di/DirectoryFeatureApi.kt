/*
 * Empty marker type with no members: DirectoryFeatureComponent extends it, and its init returns
 * the built component as this type.
 */
package com.valritix.android.directory.di

interface DirectoryFeatureApi
