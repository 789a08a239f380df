/*
 * Supplies the users autocomplete presenter once per scope and context. A new AutocompleteSource
 * is built every time the source provider is invoked, pairing the given context with the user and
 * room bridges.
 */
package com.valritix.android.featurecommon.autocomplete

import com.valritix.android.bridge.BridgeModule
import life.shank.NewProvider1
import life.shank.ScopedProvider1
import life.shank.new
import life.shank.scoped

object AutocompleteModule {
    val usersAutocompletePresenter: ScopedProvider1<AutocompleteContext, UsersAutocompletePresenter> = scoped { autocompleteContext: AutocompleteContext ->
        UsersAutocompletePresenter(autocompleteSource(autocompleteContext))
    }

    val autocompleteSource: NewProvider1<AutocompleteContext, AutocompleteSource> = new { autocompleteContext: AutocompleteContext ->
        AutocompleteSource(autocompleteContext, BridgeModule.userBridge(), BridgeModule.roomBridge())
    }
}
