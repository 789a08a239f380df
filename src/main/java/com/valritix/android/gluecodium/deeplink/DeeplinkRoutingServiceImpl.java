/*
 * Implements the routing interface by wrapping a native handle and forwarding every routing call
 * to native code, so each boolean result comes from the native side. The class is package-private
 * and declares no fields of its own.
 */
package com.valritix.android.gluecodium.deeplink;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

class DeeplinkRoutingServiceImpl extends NativeBase implements DeeplinkRoutingService {
    
    /**
     * Passes the handle to NativeBase with a disposer that hands the handle back to the static
     * native release method.
     */
    protected DeeplinkRoutingServiceImpl(long handle, Object internalMarker) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }
    
    /**
     * The routing methods below have no Java body; each returns whatever its native implementation
     * reports.
     */
    public native boolean routeToRoom(String connectionId);
    
    public native boolean routeToCodenameRoom(String codename);
    
    public native boolean routeToHomeRoom();
    
    public native boolean routeToUserProfile(String userId);
    
    public native boolean routeToUserProfileNamed(String nickname);
    
    public native boolean routeToCrew(String crewId);
    
    public native boolean routeToPost(String postId);
    
    public native boolean routeToPostComment(String postId, String commentId);
    
    public native boolean routeToHashtag(String hashtag);
    
    public native boolean routeToAnnouncements();
    
    public native boolean routeToShop();
    
    public native boolean routeToGachaList();
    
    public native boolean routeToGacha(String gachaId);
    
    public native boolean routeToWebBrowser(String fullWebPagePath);
    
    public native boolean routeToSale(String shopSaleId);
    
    public native boolean routeToSellItems(String templateItemIds);
    
    public native boolean routeToConversation(String conversationPublicId);
    
    public native boolean closeWebBrowser();
    
    /**
     * The whole list of items is passed to native code in a single call.
     */
    public native boolean routeToRewardsScreen(List<GameItem> items);
    
    @Override
    public native boolean routeToItemCollection(String itemCollectionId);
    
    /**
     * Must be static because the disposer is created inside the super(...) call, where no instance
     * members can be referenced yet.
     */
    private static native void disposeNativeHandle(long handle);
}
