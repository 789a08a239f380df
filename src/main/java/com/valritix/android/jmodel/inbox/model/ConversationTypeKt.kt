/*
 * Maps each com.hr.models ConversationType back to the bridge enum, reversing
 * ConversationType.toConversationType; the JvmName sets the Java-facing class name to
 * ConversationTypeKt.
 */
@file:JvmName("ConversationTypeKt")

package com.valritix.android.jmodel.inbox.model

fun com.hr.models.ConversationType.toBridge(): ConversationType = when (this) {
    com.hr.models.ConversationType.Group -> ConversationType.ConversationType_Group
    com.hr.models.ConversationType.Support -> ConversationType.ConversationType_Support
    com.hr.models.ConversationType.Crew -> ConversationType.ConversationType_Crew
    com.hr.models.ConversationType.CrewInvite -> ConversationType.ConversationType_CrewInvite
    com.hr.models.ConversationType.Direct -> ConversationType.ConversationType_Direct
}
