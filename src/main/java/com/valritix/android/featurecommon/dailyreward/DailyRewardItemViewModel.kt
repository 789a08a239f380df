/*
 * Holds one reward item, its list index and its place relative to today.
 */
package com.valritix.android.featurecommon.dailyreward

import com.valritix.android.jmodel.inbox.model.GameItemModel

data class DailyRewardItemViewModel(val gameItemModel: GameItemModel, val type: Type, val index: Int) {
    enum class Type {
        NORMAL,
        COMPLETED,
        TODAY,
        TOMORROW
    }
}
