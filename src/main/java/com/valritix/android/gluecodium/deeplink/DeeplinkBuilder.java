package com.valritix.android.gluecodium.deeplink;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Utility class for generating valid deeplinks
 */
public final class DeeplinkBuilder extends NativeBase {
    
    /**
     * Wraps an existing native handle. The disposer frees that handle through the static native
     * call, so no reference to this object is kept.
     */
    protected DeeplinkBuilder(long handle, Object internalMarker) {
        // The anonymous Disposer is passed to NativeBase, which owns the handle's lifetime from
        // here on.
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }
    /**
     * Deeplink for a room with a specific id
     */
    public static native String room(String connectionId);
    /**
     * Deeplink for a codenamed room
     */
    public static native String codenameRoom(String codename);
    /**
     * Deeplink for the home room
     */
    public static native String homeRoom();
    /**
     * Deeplink for a user profile with a specific id
     */
    public static native String userProfile(String userId);
    /**
     * Deeplink for a user profile of a user with a specific name
     */
    public static native String userProfileNamed(String nickname);
    /**
     * Deeplink for crew profile with a specific id
     */
    public static native String crewProfile(String crewId);
    /**
     * Deeplink for post with a specific id
     */
    public static native String post(String postId);
    /**
     * Deeplink for post with a specific id highlighting specific comment
     */
    public static native String postComment(String postId, String commentId);
    /**
     * Deeplink for hashtag
     */
    public static native String hashtag(String hashtag);
    /**
     * Deeplink for announcements screen
     */
    public static native String announcements();
    /**
     * Deeplink for shop
     */
    public static native String shop();
    /**
     * Deeplink for gacha list
     */
    public static native String gachaList();
    /**
     * Deeplink for specific gacha
     */
    public static native String gacha(String gachaId);
    /**
     * Deeplink for web page
     */
    public static native String webFrontend(String path, boolean isLoginRequired, String params);
    /**
     * Deeplink for sale page
     */
    public static native String sale(String saleId);
    /**
     * Deeplink for sell items page
     */
    public static native String sellItems(String template);
    /**
     * Deeplink for promo code page
     */
    public static native String promoCode(String promoCode);
    /**
     * Deeplink for specific conversation page
     */
    public static native String conversation(String conversationPublicId);
    /**
     * Deeplink to close web browser and return to native screen
     */
    public static native String closeWebBrowser();
    /**
     * Item collection
     */
    public static native String itemCollection(String itemCollectionId);
    /**
     * Static, so the disposer can call it with only the handle and does not hold this instance.
     */
    private static native void disposeNativeHandle(long handle);
}
