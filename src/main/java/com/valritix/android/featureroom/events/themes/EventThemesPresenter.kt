/*
 * Binds the event themes contract to the base event presenter, passing the event bridge; all
 * behaviour is inherited.
 */
package com.valritix.android.featureroom.events.themes

import com.valritix.android.bridge.EventBridge
import com.valritix.android.featureroom.events.BaseEventPresenter

class EventThemesPresenter(
    private val eventBridge: EventBridge
) : BaseEventPresenter<Any>(eventBridge), EventThemesContract.Presenter {
}
