/*
 * Lists quest actions and maps each one to the matching com.hr.models.QuestAction value.
 */
package com.valritix.android.jmodel.quest.model

import androidx.annotation.Keep

enum class QuestAction {
    QuestAction_NONE,
    QuestAction_RoomChat,
    QuestAction_OutfitOfTheDay;

    fun toQuestAction(): com.hr.models.QuestAction {
        return when (this) {
            QuestAction_NONE -> com.hr.models.QuestAction.None
            QuestAction_RoomChat -> com.hr.models.QuestAction.RoomChat
            QuestAction_OutfitOfTheDay -> com.hr.models.QuestAction.OutfitOfTheDay
        }
    }

    companion object {
        @Keep
        @JvmStatic
        fun getQuestActionByName(name: String): QuestAction {
            // Any name that valueOf rejects, such as an unknown or misspelled action, yields
            // QuestAction_NONE instead of an exception.
            return try {
                valueOf(name)
            } catch (e: Throwable) {
                QuestAction_NONE
            }
        }
    }
}
