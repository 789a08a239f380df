package com.valritix.android.gluecodium.deeplink;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

/**
 * Performs routing logic according to supplied link object, or a whole link. Routing is done according to the rules set by this class implementors.
 */
public interface DeeplinkRoutingService {
    /**
     * Routes to screen or performs action related to room deeplink.
     * @param connectionId Id of the room we are routing to
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToRoom(String connectionId);
    /**
     * Routes to screen or performs action related to codenamed room deeplink.
     * @param codename Codename of the room we are routing to
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToCodenameRoom(String codename);
    /**
     * Routes to screen or performs action related to home room deeplink.
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToHomeRoom();
    /**
     * Routes to screen or performs action related to user profile deeplink.
     * @param userId Highrise id of our user
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToUserProfile(String userId);
    /**
     * Routes to screen or performs action related to user profile deeplink.
     * @param nickname Nickname of our user
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToUserProfileNamed(String nickname);
    /**
     * Routes to screen or performs action related to crew deeplink.
     * @param crewId Highrise id of our crew
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToCrew(String crewId);
    /**
     * Routes to screen or performs action related to post deeplink.
     * @param postId Highrise id of the post we want to open
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToPost(String postId);
    /**
     * Routes to screen or performs action related to post comment deeplink.
     * @param postId Highrise id of the post we want to open
     * @param commentId Comment id that should be highlighted
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToPostComment(String postId, String commentId);
    /**
     * Routes to screen or performs action related to hashtag deeplink.
     * @param hashtag Hashtag text
     */
    boolean routeToHashtag(String hashtag);
    /**
     * Routes to screen or performs action related to announcements deeplink.
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToAnnouncements();
    /**
     * Routes to screen or performs action related to shop deeplink.
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToShop();
    /**
     * Routes to screen or performs action related to gacha list deeplink.
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToGachaList();
    /**
     * Routes to screen or performs action related to gacha deeplink.
     * @param gachaId Highrise id of our gacha
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToGacha(String gachaId);
    /**
     * Routes to screen or performs action related to web browser deeplink.
     * @param fullWebPagePath Web page path, relative to app domain
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToWebBrowser(String fullWebPagePath);
    /**
     * Routes to screen or performs action related to sale deeplink.
     * @param shopSaleId Shop sale path, relative to app domain
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToSale(String shopSaleId);
    /**
     * Routes to screen or performs action related to sell items deeplink.
     * @param templateItemIds Id of template items, seperated by comma
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToSellItems(String templateItemIds);
    /**
     * Routes to screen or performs action related to conversation deeplink.
     * @param conversationPublicId Conversation id
     * @return True if routed from <em>FailedDeeplink</em>
     */
    boolean routeToConversation(String conversationPublicId);
    /**
     * Routes to screen or performs action related to closing web browser.
     * @return Always true
     */
    boolean closeWebBrowser();
    /**
     * Routes to screen or performs action according to concrete deeplink implementation.
     * @param items List of items to show
     * @return True
     */
    boolean routeToRewardsScreen(List<GameItem> items);
    /**
     * Routes to screen or performs action related to item collection
     */
    boolean routeToItemCollection(String itemCollectionId);
}
