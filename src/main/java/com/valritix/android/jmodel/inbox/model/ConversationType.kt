/*
 * Bridge enum for conversation kinds that converts each constant to the com.hr.models
 * ConversationType, to an analytics name string and to a DirectMessageType.
 */
package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

import com.hr.models.analytics.DirectMessageType

@Keep
enum class ConversationType {
    ConversationType_Group,
    ConversationType_Support,
    ConversationType_Crew,
    ConversationType_CrewInvite,
    ConversationType_Direct;

    companion object {
        @Keep
        @JvmStatic
        fun getConversationTypeByName(name: String): ConversationType =
            try {
                // Any failure, such as an unknown name, falls back to ConversationType_Direct
                // instead of throwing.
                valueOf(name)
            } catch (_: Throwable) {
                ConversationType_Direct
            }
    }

    /**
     * One-to-one mapping; the toBridge extension in ConversationTypeKt goes the other way.
     */
    fun toConversationType(): com.hr.models.ConversationType = when (this) {
        ConversationType_Group -> com.hr.models.ConversationType.Group
        ConversationType_Support -> com.hr.models.ConversationType.Support
        ConversationType_Crew -> com.hr.models.ConversationType.Crew
        ConversationType_CrewInvite -> com.hr.models.ConversationType.CrewInvite
        ConversationType_Direct -> com.hr.models.ConversationType.Direct
    }

    /**
     * Lowercase snake-case labels, one per constant.
     */
    fun getAnalyticsName(): String = when (this) {
        ConversationType_Group -> "group"
        ConversationType_Support -> "support"
        ConversationType_Crew -> "crew"
        ConversationType_CrewInvite -> "crew_invite"
        ConversationType_Direct -> "direct"

    }

    /**
     * Many-to-one: Crew and CrewInvite both map to Crew, and Support maps to Unknown, so this
     * mapping cannot be reversed.
     */
    fun toAnalyticsType(): DirectMessageType = when (this) {
        ConversationType_Group -> DirectMessageType.Group
        ConversationType_Support -> DirectMessageType.Unknown
        ConversationType_Crew -> DirectMessageType.Crew
        ConversationType_CrewInvite -> DirectMessageType.Crew
        ConversationType_Direct -> DirectMessageType.OneOnOne

    }
}
