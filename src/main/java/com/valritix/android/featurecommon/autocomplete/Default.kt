/*
 * Context in which the user bridge's autocomplete search supplies suggestions.
 */
package com.valritix.android.featurecommon.autocomplete

object Default : AutocompleteContext()
