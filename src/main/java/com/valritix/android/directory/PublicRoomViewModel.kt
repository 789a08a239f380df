/*
 * Public-room item wrapping a banner; its id is the banner's title.
 */
package com.valritix.android.directory

import com.valritix.android.jmodel.room.model.EventBannerModel

data class PublicRoomViewModel(val banner: EventBannerModel) : DirectoryItemViewModel {
    override val id: String get() = banner.title

    companion object
}
