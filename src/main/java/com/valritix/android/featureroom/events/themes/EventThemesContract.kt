/*
 * Presenter contract for the event themes screen, adding nothing to the base event interface.
 */
package com.valritix.android.featureroom.events.themes

import com.valritix.android.featureroom.events.BaseEventPresenterInterface

interface EventThemesContract {
    interface Presenter : BaseEventPresenterInterface {
    }
}
