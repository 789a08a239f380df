/*
 * Pairs the event screen's render callbacks with a presenter that offers every base event query.
 */
package com.valritix.android.featureroom.events

import com.valritix.android.jmodel.event.model.EventInfoModel

interface EventContract {

    interface View {
        fun renderEventWallet(amount: Int)
        fun renderEventInfoModel(eventInfoModel: EventInfoModel)
    }

    interface Presenter: BaseEventPresenterInterface
}
