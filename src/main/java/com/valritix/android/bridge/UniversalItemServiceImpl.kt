package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toGameItem
import com.hr.gameitem.UniversalItemService
import com.hr.models.GameItem
import com.hr.models.UniversalItemView
import com.valritix.android.gluecodium.inventory.UniversalItemService as GluecodiumUniversalItemService

class UniversalItemServiceImpl(private val service: GluecodiumUniversalItemService) : UniversalItemService {

    /**
     * Converts the item to the native model, asks the native service for its view, and maps the
     * result back.
     */
    override fun getUniversalItemView(gameItem: GameItem): UniversalItemView {
        val universalItemView = service.universalViewForItem(gameItem.toGameItem())
        return universalItemView.toUniversalItemView()
    }

}
