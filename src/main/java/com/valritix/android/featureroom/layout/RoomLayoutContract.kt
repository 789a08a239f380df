/*
 * Declares an empty presenter interface and a view that renders room templates.
 */
package com.valritix.android.featureroom.layout

import com.valritix.android.jmodel.room.model.RoomTemplateModel

interface RoomLayoutContract {

    interface Presenter

    interface View {
        fun renderLayouts(layouts: List<RoomTemplateModel>)
    }

}
