/*
 * Lists the UI elements a tutorial step can point at, each paired with an integer tag. The tags
 * are grouped in numeric ranges: general buttons in the 100s, tab bar tabs in the 300s, shop
 * entries from 400 to 551, profile in the 600s, and item cells, directory, chat and room editing
 * above that. Constants are looked up by name string, both here and in TutorialSpotlightModel.
 */
package com.valritix.android.jmodel.tutorial.model

import androidx.annotation.Keep

/**
 * Constant names are resolved from strings through valueOf, so they must survive code shrinking
 * unrenamed.
 */
@Keep
@Suppress("unused", "PropertyName", "EnumEntryName")
enum class ViewTag(val tag: Int) {

    /**
     * Returned by getViewTagByName as the fallback for any name that does not match.
     */
    ViewTag_None(0),
    ViewTag_ProfileButton(100),
    ViewTag_CloseButton(101),
    ViewTag_SaveButton(102),
    ViewTag_QuestButton(103),
    ViewTag_QuestFirstGoButton(104),
    ViewTag_FeedCreatePhotoPostButton(105),
    ViewTag_MiniProfileMessageButton(106),
    ViewTag_ConversationTradeButton(107),
    ViewTag_TradeStartTradeButton(108),
    ViewTag_TradeActionButton(109),
    ViewTag_FeedExploreTab(110),
    ViewTag_ExploreFirstPost(111),
    ViewTag_PostLikeButton(112),
    ViewTag_PostFollowButton(113),
    ViewTag_PostCommentButton(114),

    ViewTag_TabBarTabVW(300),
    ViewTag_TabBarTabDirectory(301),
    ViewTag_TabBarTabFeed(302),
    ViewTag_TabBarTabInbox(303),
    ViewTag_TabBarTabShop(304),

    ViewTag_ShopBannerGrab(400),
    ViewTag_ShopBannerAvatar(402),
    ViewTag_ShopBannerClothing(403),
    ViewTag_ShopBannerFurniture(404),
    ViewTag_ShopBannerCash(405),
    /**
     * Tags are not contiguous (401 is skipped, and 500 follows 405), so a constant's ordinal
     * differs from its tag. Look a constant up by its tag field, never by its position.
     */
    ViewTag_ShopFirstTableViewCell(500),
    ViewTag_ShopFirstCollectionViewCell(501),
    ViewTag_ShopBuyButton(550),
    ViewTag_ShopFreeSpinButton(551),

    ViewTag_ProfileEditProfileButton(600),
    ViewTag_ProfileEditAvatarButton(601),
    ViewTag_ProfileEditProfileTextView(602),

    ViewTag_ClosetFirstItemCell(700),
    ViewTag_FurnitureFirstItemCell(701),
    ViewTag_DirectoryEventRoomBanner(800),
    ViewTag_DirectoryFirstRoom(850),
    ViewTag_VWChatTextView(900),
    ViewTag_EditRoomButton(1000);

    companion object {
        @JvmStatic
        @Keep
        fun getViewTagByName(name: String) : ViewTag {
            return try {
                valueOf(name)
            } catch (e: Throwable) {
                ViewTag_None
            }
        }
    }
}
