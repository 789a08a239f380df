/*
 * Holds one user with an integer boost count; both properties are read-only.
 */
package com.valritix.android.main.drawer

import com.valritix.android.jmodel.user.model.UserModel

class RoomInfoDrawerDisplayItem(val user: UserModel, val numberOfBoosts: Int)
