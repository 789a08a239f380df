/*
 * Holds two event banner arrays and one room info array together, with no behavior.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

@Keep
class RoomSectionModel(val banners: Array<EventBannerModel>,
                       val publicRooms: Array<EventBannerModel>,
                       val rooms: Array<RoomInfoModel>)
