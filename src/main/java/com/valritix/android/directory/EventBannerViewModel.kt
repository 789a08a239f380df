/*
 * Directory item wrapping one event banner, always under the id "event-banner".
 */
package com.valritix.android.directory

import com.valritix.android.jmodel.room.model.EventBannerModel

data class EventBannerViewModel(val eventBanner: EventBannerModel) : DirectoryItemViewModel {

    override val id: String get() = "event-banner"

    companion object

}
