/*
 * Sealed root of the contexts that decide where autocomplete users come from.
 */
package com.valritix.android.featurecommon.autocomplete

sealed class AutocompleteContext
