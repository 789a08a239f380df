/*
 * In-app notification that carries a quest and identifies itself by that quest's id.
 */
package com.hr.models

data class QuestInfoInAppNotification(
    val quest: Quest,
): InfoInAppNotification() {
    /**
     * Prefixes the quest id, so quest "q1" gives "QuestInfoInAppNotification_q1"; two
     * notifications for the same quest share one id.
     */
    override val id get() = "QuestInfoInAppNotification_${quest.id.value}"
}
