/*
 * Delivers an array of room sections or a failure message; kept for lookup by name.
 */
package com.valritix.android.jmodel.callback

import androidx.annotation.Keep
import com.valritix.android.jmodel.room.model.RoomSectionModel

@Keep
interface DirectoryCallback {
    fun onSuccess(sections: Array<RoomSectionModel>)
    fun onFailure(message: String)
}
