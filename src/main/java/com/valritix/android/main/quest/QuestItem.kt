/*
 * Row model that pairs a quest with whether its campaign is a starter campaign.
 */
package com.valritix.android.main.quest

import com.valritix.android.jmodel.quest.model.QuestModel

data class QuestItem(
    val quest: QuestModel,
    val isStarterGoal: Boolean
)
