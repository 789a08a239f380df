/*
 * Serializable record of one quest: its text, rewards, state, progress, image, action and an
 * optional tutorial id.
 */
package com.hr.models

import java.io.Serializable

data class Quest(
    val id: QuestId,
    val text: Text,
    val rewards: List<GameItem>,
    val state: QuestState,
    val progress: Progress,
    val image: UrlImage,
    val tutorialId: TutorialId?,
    val action: QuestAction,
) : Serializable
