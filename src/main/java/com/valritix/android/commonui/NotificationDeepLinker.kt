/*
 * Turns a push notification's JSON payload into a single navigation action. Depending on the key,
 * it pushes a profile, conversation, post or crew route on the router, joins a room, or asks the
 * router assistant to show an in-app sale. Keys are tested in a fixed priority order, so only the
 * first one present is acted on. A payload with none of the keys does nothing. The class is a
 * CoroutineScope, but openDeepLink launches nothing and runs on the caller's thread.
 */
package com.valritix.android.commonui

import com.hr.models.Codename
import com.hr.models.ConversationId
import com.hr.models.CrewProfileRoute
import com.hr.models.FeedItemId
import com.hr.models.IdConversationRoute
import com.hr.models.Identifier
import com.hr.models.PostRoute
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.models.analytics.IapSaleSource
import com.hr.models.crew.CrewId
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.Router
import com.hr.navigation.RouterAssistant
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

class NotificationDeepLinker(
    private val router: Router,
    private val routerAssistant: RouterAssistant
) : CoroutineScope {

    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope or its siblings.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Default

    /**
     * Precedence follows the order of the when branches. For example, a payload holding both
     * "username" and "roomId" opens the profile only, and the room join is ignored.
     */
    fun openDeepLink(deepLinkData: JSONObject) {
        when {
            deepLinkData.has(USERNAME) -> {
                router.push(
                    UsernameProfileRoute(
                        Username(deepLinkData.getString(USERNAME)),
                        true
                    )
                )
            }
            deepLinkData.has(CONVERSATION_ID) -> {
                router.push(
                    IdConversationRoute(
                        ConversationId(deepLinkData.getString(CONVERSATION_ID)),
                        ConversationSource.Other
                    )
                )
            }
            deepLinkData.has(POST_ID) -> {
                router.push(PostRoute(FeedItemId(deepLinkData.getString(POST_ID)), null))
            }
            deepLinkData.has(CREW_ID) -> {
                router.push(CrewProfileRoute(CrewId(deepLinkData.getString(CREW_ID))))
            }
            // A room is joined by identifier here, with the codename and the last address field
            // left null.
            deepLinkData.has(ROOM_ID) -> {
                router.joinRoom(
                    RoomAddress(RoomType.Highrise, Identifier(deepLinkData.getString(ROOM_ID)), null, null),
                    null
                )
            }
            // The room code is used only when the payload has no roomId, because the roomId branch
            // is tested first.
            deepLinkData.has(ROOM_CODE) -> {
                router.joinRoom(
                    RoomAddress(RoomType.Highrise, null, Codename(deepLinkData.getString(ROOM_CODE)), null),
                    null
                )
            }
            deepLinkData.has(SALE_ID) -> {
                routerAssistant.showIapSale(deepLinkData.getString(SALE_ID), IapSaleSource.Push)
            }
        }
    }

    /**
     * These names must match the payload fields exactly; the sale id is read from "iapSaleId".
     */
    companion object {
        private const val USERNAME = "username"
        private const val CONVERSATION_ID = "conversationId"
        private const val POST_ID = "postId"
        private const val CREW_ID = "crewId"
        private const val ROOM_ID = "roomId"
        private const val ROOM_CODE = "roomCode"
        private const val SALE_ID = "iapSaleId"
    }
}
