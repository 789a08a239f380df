package com.valritix.android.featurecommon.autocomplete

import com.valritix.android.jmodel.user.model.UserModel

/** Autocomplete among a conversation's members. */
class Conversation(val users: List<UserModel>) : AutocompleteContext()
