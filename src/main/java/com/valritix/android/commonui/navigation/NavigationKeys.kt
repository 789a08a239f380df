/*
 * Supplies navigation argument keys and mode values read from app resources, grouped into nested
 * objects by feature. init must run with a Resources instance before most members are read,
 * because each resource-backed getter reads through that instance at call time rather than
 * caching. Values therefore reflect whichever instance was last passed in. Two members are literal
 * strings that need no resources.
 */
package com.valritix.android.commonui.navigation

import android.content.res.Resources
import com.valritix.android.commonui.R

object NavigationKeys {

    /**
     * Reading a resource-backed member before init throws UninitializedPropertyAccessException
     * from this field.
     */
    private lateinit var resources: Resources

    /**
     * Calling this again replaces the stored instance, and later reads use the new one.
     */
    fun init(resources: Resources) {
        NavigationKeys.resources = resources
    }

    /**
     * Each get() performs a fresh lookup on every access: String values come from getString and
     * Int values from getInteger.
     */
    val username get() = resources.getString(R.string.navigation_user_name)

    val userProfileModel get() = resources.getString(R.string.navigation_user_profile_model)

    /**
     * Without this annotation, Java would see the getter as isProfileInHomeCode because the
     * property name starts with "is". The annotation names it getIsProfileInHomeCode instead.
     */
    @get:JvmName("getIsProfileInHomeCode")
    val isProfileInHomeCode get() = resources.getString(R.string.navigation_profile_in_home)

    val userListMode get() = resources.getString(R.string.navigation_user_mode)
    /**
     * Integer-valued members like this one read R.integer resources and return Int, while their
     * neighbours read R.string and return String.
     */
    val userFriendsCode get() = resources.getInteger(R.integer.navigation_mode_friends)
    val userFollowingCode get() = resources.getInteger(R.integer.navigation_mode_following)
    val userFollowersCode get() = resources.getInteger(R.integer.navigation_mode_followers)
    val likesCode get() = resources.getInteger(R.integer.navigation_mode_likes)
    val userLikesParams get() = resources.getString(R.string.navigation_user_list_likes_params)

    val editProfileModelCode get() = resources.getString(R.string.navigation_edit_profile_model)

    val itemsShopMode get() = resources.getString(R.string.navigation_items_shop_mode)
    val itemsShopAvatarCode get() = resources.getInteger(R.integer.navigation_items_shop_avatar)
    val itemsShopClothingCode get() = resources.getInteger(R.integer.navigation_items_shop_clothing)
    val itemsShopFurnitureCode get() = resources.getInteger(R.integer.navigation_items_shop_furniture)

    val cashShopModeCode get() = resources.getString(R.string.navigation_cash_shop_mode)
    val cashShopVaultCode get() = resources.getInteger(R.integer.navigation_cash_shop_vault)

    val shopItemDetailClothingCode get() = resources.getString(R.string.navigation_shop_item_detail_clothing)
    val shopItemDetailFurnitureCode get() = resources.getString(R.string.navigation_shop_item_detail_furniture)

    val crewId get() = resources.getString(R.string.navigation_crew_id)
    val crewFlag get() = resources.getString(R.string.navigation_crew_flag)

    val tag get() = resources.getString(R.string.navigation_feed_tag)

    val conversationModelCode get() = resources.getString(R.string.navigation_inbox_conversation_model)

    /**
     * Nested objects use the outer object's resources field, so they also depend on init having
     * run.
     */
    object Feed {
        val postId get() = resources.getString(R.string.navigation_feed_post_id)

        val postListMode get() = resources.getString(R.string.navigation_feed_post_list_mode)
        val timelinePostListMode get() = resources.getInteger(R.integer.navigation_feed_post_list_regular)
        val postListModeFromExplore get() = resources.getInteger(R.integer.navigation_feed_post_list_from_explore)
        val postListModeFromUserProfile get() = resources.getInteger(R.integer.navigation_feed_post_list_from_profile)
        val postListModeFromTaggedPosts get() = resources.getInteger(R.integer.navigation_feed_post_list_from_tagged_posts)
        val postListModeFromTagSearch get() = resources.getInteger(R.integer.navigation_feed_post_list_from_tag_search)
        val postGridModeFromUdcSubmissions get() = resources.getInteger(R.integer.navigation_feed_post_grid_udc_submissions)
        // Unlike its neighbours, this is a plain constant set once when Feed is first used, and it
        // can be read before init.
        val postListTargetPostId = "postId"
    }

    /**
     * Only fullscreenKey is a property; the rest are functions that behave the same way, with each
     * call reading the resource anew.
     */
    object Fullscreen {
        val fullscreenKey get() = resources.getString(R.string.navigation_fullscreen_key)
        fun fullscreenKeyVoting() = resources.getString(R.string.navigation_fullscreen_key_voting)
        fun fullscreenKeySubmit() = resources.getString(R.string.navigation_fullscreen_key_submit)
        fun fullscreenEntityId() = resources.getString(R.string.navigation_fullscreen_entity_id)
        fun fullscreenThemeModel() = resources.getString(R.string.navigation_fullscreen_theme_model)
        fun fullscreenKeyPrank() = resources.getString(R.string.navigation_fullscreen_key_prank)
        fun fullscreenKeyDonate() = resources.getString(R.string.navigation_fullscreen_key_donate)
        fun fullscreenDonateEntity() =
            resources.getString(R.string.navigation_fullscreen_donate_entity)
    }

    /**
     * Report holds one mode key, two integer mode codes and three string keys, one each for users,
     * posts and comments.
     */
    object Report {
        val reportMode get() = resources.getString(R.string.navigation_report_mode)
        val reportModeReportCode get() = resources.getInteger(R.integer.navigation_report_mode_report)
        val reportModeModerateCode get() = resources.getInteger(R.integer.navigation_report_mode_moderate)

        val reportKeyForUser get() = resources.getString(R.string.navigation_report_user)
        val reportKeyForPost get() = resources.getString(R.string.navigation_report_post)
        val reportKeyForComment get() = resources.getString(R.string.navigation_report_comment)
    }

    /**
     * Room mixes string keys with two integer option-mode codes, one for edit and one for create.
     */
    object Room {
        val roomId get() = resources.getString(R.string.navigation_room_profile_room_id)

        val roomOptionsModeEdit get() = resources.getInteger(R.integer.navigation_room_options_mode_edit)
        val roomOptionsModeCreate get() = resources.getInteger(R.integer.navigation_room_options_mode_create)

        val selectedRoomLayout get() = resources.getString(R.string.navigation_room_layout_selected)

        val roomProfile get() = resources.getString(R.string.navigation_room_profile)
    }

    /**
     * Both members here are string resources read on each access.
     */
    object Shop {
        val collectionModelKey get() = resources.getString(R.string.navigation_shop_collection_model)
        val shopItemDetailCollectionOfferCode get() = resources.getString(R.string.navigation_shop_item_detail_collection_offer)
    }

    object Event {
        val eventInfoItemsCollectionKey get() = resources.getString(R.string.navigation_event_collection_model)
    }

    /**
     * settingType is a literal like Feed.postListTargetPostId, so Settings works without init.
     */
    object Settings {
        val settingType = "settingType"
    }
}
