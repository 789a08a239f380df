/*
 * Models navigation targets as a sealed hierarchy: destinations without data are singleton
 * objects, and destinations that carry ids, messages or flags are data classes compared by value.
 * fromActionId maps only three action strings to objects and sends every other string to Unknown.
 * Conversation is a plain class that defines equals, hashCode and toString by hand, all based on
 * its id.
 */
package com.valritix.android.commonui.route

import com.hr.models.GameItem
import com.hr.models.analytics.IapSaleSource

sealed class RouteAction {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "Closet" with a capital C gives Unknown,
         * because only "closet" matches.
         */
        fun fromActionId(actionId: String): RouteAction {
            return when (actionId) {
                "directory" -> Directory
                "virtualWorld" -> VirtualWorld
                "closet" -> Closet
                else -> Unknown
            }

        }
    }

    object Closet : RouteAction()

    object Grabs : RouteAction()

    object SkyPass : RouteAction()

    object MaintenanceAlert : RouteAction()

    object VirtualWorld : RouteAction()

    object Announcements : RouteAction()

    data class HighriseWebPage(val relativePath: String, val requiresLogin: Boolean) : RouteAction()

    object Unknown : RouteAction()

    object SetBirthDate : RouteAction()

    object UserUnderAged : RouteAction()

    data class UserSuspensionError(
        val reasonMessage: String,
        val suspensionEndsIn: Int,
        val suspensionType: SuspensionType
    ) : RouteAction() {
        enum class SuspensionType(private val type: Int) {
            UNKNOWN(0),
            UNDER_REVIEW(1),
            UNDERAGE(2),
            TEMPORARY(3),
            PERMANENT(4),
            ;

            companion object {
                /**
                 * Maps literal numbers and never reads the stored type field; 0, negative values
                 * and anything above 4 all give UNKNOWN, so fromType(7) returns UNKNOWN.
                 */
                fun fromType(type: Int): SuspensionType {
                    return when (type) {
                        1 -> UNDER_REVIEW
                        2 -> UNDERAGE
                        3 -> TEMPORARY
                        4 -> PERMANENT
                        else -> UNKNOWN
                    }
                }
            }
        }
    }

    data class UserWarning(
        val warningMessage: String,
        val offenseType: String
    ) : RouteAction()

    /**
     * Outside code can only build one through the constructor that takes an id, because the
     * constructor without arguments is protected.
     */
    class Conversation protected constructor() : RouteAction() {

        /**
         * Has a private setter and is assigned by the constructor that takes the id; reading it
         * before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var conversationId: String
            private set

        constructor(conversationId: String) : this() {
            this.conversationId = conversationId
        }

        /**
         * Equality and hashing depend only on conversationId, so two instances with the same id
         * are equal as map keys; hashCode throws if the id was never assigned, and so does equals
         * unless both sides are the same instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Conversation) return false
            return conversationId == other.conversationId
        }

        override fun hashCode(): Int = conversationId.hashCode()

        override fun toString(): String = "Conversation(conversationId=$conversationId)"
    }

    data class UsernameProfile(val username: String) : RouteAction()

    data class UserIdProfile(val userId: String) : RouteAction()

    data class Inbox(val tab: String) : RouteAction()

    data class Rewards(val rewards: List<GameItem>) : RouteAction()

    data class HomeRoom(val deepLinkUrl: String?) : RouteAction()

    data class Post(val postId: String) : RouteAction()

    data class Gacha(val gachaId: String) : RouteAction()

    object Directory : RouteAction()

    /**
     * eventId is private, so callers cannot read it, but it still takes part in equals, hashCode
     * and toString.
     */
    data class Event(private val eventId: String) : RouteAction()

    data class Crew(val crewId: String) : RouteAction()

    data class Shop(
        val shopType: String,
        val shopId: String
    ) : RouteAction()

    data class IapSale(
        val saleId: String,
        val iapSaleSource: IapSaleSource
    ) : RouteAction()

    data class UserGrab(
        val grabId: String,
        val entityId: String,
        val furnitureDescriptorId: String,
        val canClaim: Boolean,
        val canSetup: Boolean,
        val canSpin: Boolean,
    ) : RouteAction()

    data class TipJar(
        val tipJarId: String,
    ) : RouteAction()
}
