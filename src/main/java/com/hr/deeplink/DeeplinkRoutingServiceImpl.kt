/*
 * Turns each deeplink target from the DeeplinkRoutingService interface into a navigation action on
 * the Android main thread. Nearly every method posts a lambda to a main-looper Handler and returns
 * the result of post. That result only says whether the work was queued, not whether navigation
 * happened. The posted work does one of three things: it pushes a route model onto
 * NavigationModule.router(), it joins a room with a RoomAddress plus a DeeplinkBuilder location,
 * or it hands off to CoreBridge or AppModule.routerAssistant(). routeToHashtag and
 * routeToPostComment are the exceptions, answering directly or by delegation.
 */
package com.hr.deeplink

import android.os.Handler
import android.os.Looper

import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.gluecodium.deeplink.DeeplinkBuilder
import com.valritix.android.gluecodium.deeplink.DeeplinkRoutingService
import com.valritix.android.gluecodium.inventory.GameItem
import com.hr.AppModule
import com.hr.models.AnnouncementsRoute
import com.hr.models.Codename
import com.hr.models.ConversationId
import com.hr.models.CrewProfileRoute
import com.hr.models.FeedItemId
import com.hr.models.GrabList
import com.hr.models.IdConversationRoute
import com.hr.models.Identifier
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.JoinCrewRoute
import com.hr.models.PostRoute
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.SellItemsRoute
import com.hr.models.ShopRoute
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.models.WebPageRoute
import com.hr.models.analytics.IapSaleSource
import com.hr.models.crew.CrewId
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule

class DeeplinkRoutingServiceImpl : DeeplinkRoutingService {

    /**
     * This is a getter, not a stored field, so every access builds a new Handler bound to the main
     * looper. Router and bridge calls therefore run on the main thread, whichever thread invokes
     * these methods.
     */
    private val handler: Handler get() = Handler(Looper.getMainLooper())

    /**
     * Pops whatever route is on top; nothing checks that it is a web page.
     */
    override fun closeWebBrowser() = handler.post {
        NavigationModule.router().pop()
    }

    override fun routeToAnnouncements() = handler.post {
        NavigationModule.router().push(AnnouncementsRoute)
    }

    override fun routeToCodenameRoom(codename: String) = handler.post {
        // The codename fills the third RoomAddress slot and the Identifier slot stays null;
        // routeToRoom does the reverse. DeeplinkBuilder.codenameRoom rebuilds the link location
        // that is passed along with the join.
        val roomId = RoomAddress(RoomType.Iso, null, Codename(value = codename), null)
        val deeplinkLocation = DeeplinkBuilder.codenameRoom(codename)
        NavigationModule.router().joinRoom(roomId, deeplinkLocation)
    }

    override fun routeToConversation(id: String) = handler.post {
        NavigationModule.router().push(
            IdConversationRoute(
                conversationId = ConversationId(value = id),
                conversationSource = ConversationSource.Other
            )
        )
    }

    override fun routeToCrew(id: String) = handler.post {
        // An empty id means no specific crew. For example, "" opens JoinCrewRoute, while "abc"
        // opens CrewProfileRoute for CrewId("abc").
        val route = when (id.isNotEmpty()) {
            true -> CrewProfileRoute(crewId = CrewId(value = id))
            false -> JoinCrewRoute
        }
        NavigationModule.router().push(route)
    }

    override fun routeToGacha(id: String) = handler.post {
        CoreBridge.routeToGacha(id)
    }

    /**
     * Hashtags are not routed: this returns false at once and posts nothing.
     */
    override fun routeToHashtag(name: String) = false

    override fun routeToHomeRoom() = handler.post {
        CoreBridge.routeToHomeRoom(deepLinkUrl = DeeplinkBuilder.homeRoom())
    }

    override fun routeToItemCollection(id: String) = handler.post {
        NavigationModule.router().push(ItemCollectionIdShopRoute(collectionId = id))
    }

    override fun routeToPost(id: String) = handler.post {
        NavigationModule.router().push(PostRoute(FeedItemId(value = id), null))
    }

    /**
     * Only postId is used and commentId is dropped, so this opens the post itself and returns
     * routeToPost's queuing result.
     */
    override fun routeToPostComment(postId: String, commentId: String) = routeToPost(id = postId)

    override fun routeToRewardsScreen(rewards: MutableList<GameItem>) = handler.post {
        // Each item is converted with toGameItem before the list goes to CoreBridge; map keeps the
        // original order.
        CoreBridge.routeToRewards(rewards.map { it.toGameItem() }.toMutableList())
    }

    override fun routeToRoom(id: String) = handler.post {
        val roomId = RoomAddress(RoomType.Iso, Identifier(value = id), null, null)
        val deeplinkLocation = DeeplinkBuilder.room(id)
        NavigationModule.router().joinRoom(roomId, deeplinkLocation)
    }

    override fun routeToSale(id: String) = handler.post {
        // Sales go through AppModule.routerAssistant() instead of a pushed route, tagged with
        // IapSaleSource.DeepLink as their source.
        AppModule.routerAssistant().showIapSale(
            iapSaleId = id,
            source = IapSaleSource.DeepLink
        )
    }

    override fun routeToSellItems(npcId: String) = handler.post {
        NavigationModule.router().push(SellItemsRoute(npcUserId = npcId))
    }

    override fun routeToShop() = handler.post {
        NavigationModule.router().push(ShopRoute)
    }

    override fun routeToUserProfile(id: String) = handler.post {
        NavigationModule.router().push(UserIdProfileRoute(userId = UserId(value = id)))
    }

    override fun routeToUserProfileNamed(name: String) = handler.post {
        NavigationModule.router().push(UsernameProfileRoute(username = Username(value = name)))
    }

    override fun routeToWebBrowser(url: String) = handler.post {
        NavigationModule.router().push(WebPageRoute(url = url))
    }

    override fun routeToGachaList() = handler.post {
        NavigationModule.router().push(GrabList(true, true))
    }
}
