/*
 * A single shared AutocompleteContext instance that declares no members of its own.
 */
package com.valritix.android.featurecommon.autocomplete

object Room: AutocompleteContext()
