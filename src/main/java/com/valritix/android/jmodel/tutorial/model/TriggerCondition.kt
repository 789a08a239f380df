/*
 * Named trigger conditions, each carrying an explicit integer code. One example is the
 * toast-dismissed condition that NotificationDismissReceiver reports.
 */
package com.valritix.android.jmodel.tutorial.model

/**
 * Here the condition codes run from 0 through 17 in declaration order, matching each ordinal.
 * Reading condition instead of ordinal keeps a code unchanged if entries are reordered or
 * inserted.
 */
enum class TriggerCondition(
        val condition: Int
) {
    TriggerCondition_Instant(0),
    TriggerCondition_TapInSpotlight(1),
    TriggerCondition_NewViewDidAppear(2),
    TriggerCondition_DialogueFinished(3),
    TriggerCondition_CutsceneFinished(4),
    TriggerCondition_RoomLoaded(5),
    TriggerCondition_EquippedItem(6),
    TriggerCondition_RewardAnimationFinished(7),
    TriggerCondition_EmoteFinished(8),
    TriggerCondition_CameraMoveFinished(9),
    TriggerCondition_APIDidFinish(10),
    TriggerCondition_ClosetSaved(11),
    TriggerCondition_ToastDismissed(12),
    TriggerCondition_TapOnButton(13),
    TriggerCondition_TapOnCell(14),
    TriggerCondition_DraggedFurnitureUI(15),
    TriggerCondition_JoinRoomStarted(16),
    TriggerCondition_UIResetFinished(17)
    ;
}
