/*
 * Lists quest states, each paired with an int, and maps them to com.hr.models.QuestState.
 */
package com.valritix.android.jmodel.quest.model

import androidx.annotation.Keep

enum class QuestState(private val state: Int) {
    QuestState_Unknown(0),
    QuestState_InProgress(1),
    QuestState_Collect(2),
    QuestState_Collected(3);

    fun toQuestState(): com.hr.models.QuestState = when (this) {
        QuestState_Unknown -> com.hr.models.QuestState.Unknown
        QuestState_InProgress -> com.hr.models.QuestState.InProgress
        QuestState_Collect -> com.hr.models.QuestState.Collect
        QuestState_Collected -> com.hr.models.QuestState.Collected
    }

    companion object {
        @Keep
        @JvmStatic
        fun getQuestStateByName(name: String): QuestState {
            // Names that valueOf does not recognise map to QuestState_Unknown rather than
            // throwing; @Keep stops code shrinking from removing this lookup.
            return try {
                valueOf(name)
            } catch (e: Throwable) {
                QuestState_Unknown
            }
        }
    }
}
