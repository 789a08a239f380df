/*
 * Routes a parsed deep link JSONObject to a destination. The first recognised key decides the
 * action, checked in a fixed order: push a profile, conversation, post or crew route; join a
 * Highrise room by id or by code; or show an IAP sale through the router assistant. An object with
 * none of these keys causes no navigation at all.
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

class DeepLinker(private val router: Router, private val routerAssistant: RouterAssistant)  : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    fun deepLink(deepLinkData: JSONObject) {
        // Branches are tried top to bottom, so an object holding both username and crewId opens
        // the profile. The output of DeepLinkParser.parseUrl carries only crewId, so it reaches
        // the crew branch.
        when {
            deepLinkData.has("username") -> router.push(
                UsernameProfileRoute(
                    Username(deepLinkData.getString("username")),
                    isFullScreen = true
                )
            )
            deepLinkData.has("conversationId") -> router.push(
                IdConversationRoute(ConversationId(deepLinkData.getString("conversationId")), ConversationSource.Other)
            )
            deepLinkData.has("postId") -> router.push(
                PostRoute(FeedItemId(deepLinkData.getString("postId")), null)
            )
            deepLinkData.has("crewId") -> router.push(
                CrewProfileRoute(CrewId(deepLinkData.getString("crewId")))
            )
            // Room id and room code build the same Highrise RoomAddress, with only the identifier
            // slot or the codename slot filled.
            deepLinkData.has("roomId") -> router.joinRoom(
                RoomAddress(RoomType.Highrise, Identifier(deepLinkData.getString("roomId")), null, null)
            )
            deepLinkData.has("roomCode") -> router.joinRoom(
                RoomAddress(RoomType.Highrise, null, Codename(deepLinkData.getString("roomCode")), null)
            )
            deepLinkData.has("iapSaleId") -> routerAssistant.showIapSale(deepLinkData.getString("iapSaleId"), IapSaleSource.DeepLink)
        }
    }
}
