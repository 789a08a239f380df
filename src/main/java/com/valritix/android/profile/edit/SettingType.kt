/*
 * A closed set of profile settings, each fixing a title, a setting label and a description as
 * string resource ids, and carrying only whether it is checked. Each subtype is its own @Parcelize
 * data class, so isChecked is what gets written to a Parcel. A `when` over SettingType can cover
 * every case without an else branch.
 */
package com.valritix.android.profile.edit

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

import org.cocos2dx.lib.R

sealed class SettingType private constructor(
    @StringRes val titleRes: Int,
    @StringRes val settingTextRes: Int,
    @StringRes val settingDescriptionRes: Int,
) : Parcelable {

    /**
     * Passes 0 where the other settings pass a description string resource, so any code reading
     * settingDescriptionRes must handle 0.
     */
    @Parcelize
    data class ShowMyCountry(override val isChecked: Boolean)
        : SettingType(R.string.country, R.string.show_my_country, 0)

    @Parcelize
    data class ShowOnlineStatus(override val isChecked: Boolean)
        : SettingType(R.string.online_status, R.string.show_online_status, R.string.online_status_explanation)

    @Parcelize
    data class PrivateNewsfeed(override val isChecked: Boolean)
        : SettingType(R.string.newsfeed_privacy, R.string.private_newsfeed, R.string.private_newsfeed_explanation)

    @Parcelize
    data class ShowRoomYoureIn(override val isChecked: Boolean)
        : SettingType(R.string.room_youre_in, R.string.show_room_youre_in, R.string.room_youre_in_explanation)

    abstract val isChecked: Boolean
}
