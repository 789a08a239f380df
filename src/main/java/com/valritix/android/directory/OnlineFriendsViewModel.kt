/*
 * Directory item holding a list of friends under the fixed id "friends".
 */
package com.valritix.android.directory

import com.valritix.android.jmodel.user.model.UserModel

data class OnlineFriendsViewModel(val friends: List<UserModel>) : DirectoryItemViewModel {

    override val id: String get() = "friends"

    companion object

}
