/*
 * What a quest leads the user to do, with None for no action.
 */
package com.hr.models

enum class QuestAction {
    None, RoomChat, OutfitOfTheDay
}
