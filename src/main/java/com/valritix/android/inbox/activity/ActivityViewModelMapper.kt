/*
 * Converts inbox activity models and pinned activity models into one flat, ordered list of view
 * models for the activity screen. map builds a fresh list: pinned rows first, then a pinned
 * divider, then each activity, with a date header in front of the first activity of each time
 * bucket; per-type conversion goes through the mapFunctions table. updateViewModel appends a
 * further batch onto an existing ActivityScreenViewModel and reuses its DateHeaderCheckHolder, so
 * headers already shown are not repeated. Both paths finish with updateDividerVisibility, which
 * sets the shouldShowDivider flags in place on the view models. updateGrabClaimViewModel builds or
 * refreshes a single pinned grab-claim row from a UserGrabNotification.
 */
package com.valritix.android.inbox.activity

import android.text.Spannable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.jmodel.inbox.model.ActivityModel
import com.valritix.android.jmodel.inbox.model.ActivityType
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.PinnedActivityFollowRequestModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityGrabToClaimModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityTipJarClaimModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityType
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.featurecommon.extensions.name
import com.hr.extensions.getSecondsAgoToTimestamp
import com.hr.models.FurnitureModifier
import com.hr.models.UserGrabNotification
import org.cocos2dx.lib.R

class ActivityViewModelMapper {

    /**
     * Resolved once when the mapper is built; supplies localized strings and the context used for
     * bold styling and currency formatting.
     */
    private val resourceUtils: ResourceUtils = CommonShankModule.resourceUtils()

    /**
     * Dispatch table from activity type to its builder. Types absent from the table produce no row
     * in map or updateViewModel, but the date header for their timestamp is still added, because
     * addHeader runs before this lookup.
     */
    private val mapFunctions: Map<ActivityType, (ActivityModel) -> ActivityViewModel> = mapOf(
        ActivityType.ActivityType_CommentedPost to { mapPostActivity(it) },
        ActivityType.ActivityType_LikedPost to { mapPostActivity(it) },
        ActivityType.ActivityType_LikedComment to { mapPostActivity(it) },
        ActivityType.ActivityType_Reposted to { mapPostActivity(it) },
        ActivityType.ActivityType_MentionedPost to { mapPostActivity(it) },
        ActivityType.ActivityType_MentionedComment to { mapPostActivity(it) },
        ActivityType.ActivityType_Followed to { mapFollow(it) },
        ActivityType.ActivityType_FollowRequest to { mapFollow(it) },
        ActivityType.ActivityType_FollowAccepted to { mapFollow(it) },
        ActivityType.ActivityType_GrabAlmostEmpty to { mapGrabAlmostEmpty(it) },
        ActivityType.ActivityType_GrabEmpty to { mapGrabEmpty(it) },
        ActivityType.ActivityType_GrabRarity to { mapGrabRarity(it) },
    )

    /**
     * Requires grabMetadata to be non-null; the !! throws a NullPointerException otherwise. The
     * rarity's display resource is resolved to text first, so the message receives a readable
     * rarity name next to the grab title.
     */
    private fun mapGrabRarity(activityModel: ActivityModel): GrabActivityViewModel {
        val grabMetadata = activityModel.grabMetadata!!
        val rarityType = resourceUtils.getString(grabMetadata.rarityType.displayTextResource())
        val text = resourceUtils.getHrString(R.string.grab_out_of_rarity_items, grabMetadata.title, rarityType)
        val spannable = LocalizationParser(text)
            .bold(resourceUtils.context)
            .parse()
        return GrabActivityViewModel(
            title = spannable,
            furnitureId = grabMetadata.furnitureId,
            room = grabMetadata.room,
            timestamp = activityModel.timestamp(),
            backgroundColor = getGrabBackgroundColor(grabMetadata.furnitureId)
        )
    }

    /**
     * Returns null when there is no descriptor for the id, when it has no modifier, when the
     * modifier is not a UserGrab, or when that modifier has no color.
     */
    private fun getGrabBackgroundColor(furnitureId: String): Int? {
        val descriptor = DescriptorBridge.nativeFurnitureDescriptorWithId(furnitureId)
        val modifier = descriptor?.modifier?.toModifier()
        return (modifier as? FurnitureModifier.UserGrab)?.color?.toAndroidColor()
    }

    /**
     * Same shape as mapGrabRarity, but the message takes only the grab title; grabMetadata must be
     * non-null.
     */
    private fun mapGrabEmpty(activityModel: ActivityModel): GrabActivityViewModel {
        val grabMetadata = activityModel.grabMetadata!!
        val text = resourceUtils.getHrString(R.string.grab_is_empty, grabMetadata.title)
        val spannable = LocalizationParser(text)
            .bold(resourceUtils.context)
            .parse()
        return GrabActivityViewModel(
            title = spannable,
            furnitureId = grabMetadata.furnitureId,
            room = grabMetadata.room,
            timestamp = activityModel.timestamp(),
            backgroundColor = getGrabBackgroundColor(grabMetadata.furnitureId)
        )
    }

    private fun mapGrabAlmostEmpty(activityModel: ActivityModel): GrabActivityViewModel {
        val grabMetadata = activityModel.grabMetadata!!
        // Here the item limit is the first format argument and the title is the second, unlike the
        // other grab messages.
        val text =
            resourceUtils.getHrString(R.string.few_items_left_in_grab, grabMetadata.itemsLimit, grabMetadata.title)
        val spannable = LocalizationParser(text)
            .bold(resourceUtils.context)
            .parse()
        return GrabActivityViewModel(
            title = spannable,
            furnitureId = grabMetadata.furnitureId,
            room = grabMetadata.room,
            timestamp = activityModel.timestamp(),
            backgroundColor = getGrabBackgroundColor(grabMetadata.furnitureId)
        )
    }

    /**
     * Used for all six post-related types. The icon and title text both come from the activity
     * type alone.
     */
    private fun mapPostActivity(activityModel: ActivityModel): ActivityViewModel {
        val iconUrl = getActivityIcon(activityModel.activityType)
        val text = getActivityTitleText(activityModel.user.name, activityModel.activityType)
        return PostActivityViewModel(
            activityModel.activityId,
            activityModel.user,
            activityModel.post,
            activityModel.comment,
            iconUrl,
            text,
            activityModel.timestamp()
        )
    }

    /**
     * Rebuilds the whole screen list from scratch. Header placement follows the iteration order of
     * activityList, because each header is inserted just before the first activity seen in its
     * bucket.
     */
    fun map(
        activityList: Set<ActivityModel>,
        pinnedActivities: List<PinnedActivityModel>,
    ): ActivityScreenViewModel {
        val result = arrayListOf<ActivityViewModel>()
        pinnedActivities.forEachIndexed { index, pinnedActivityModel ->
            mapPinnedActivity(pinnedActivityModel, activityList)?.let {
                result.add(it)
            }
            // The divider follows the last pinned model even if that model mapped to null. With no
            // pinned models, no divider is added.
            if (index == pinnedActivities.lastIndex) {
                result.add(PinnedDividerViewModel)
            }
        }
        // Starts with no headers emitted. The holder is returned inside the screen model so that
        // later pages can continue from it.
        val dateHeaderCheckHolder = DateHeaderCheckHolder(
            todayAdded = false,
            thisWeekAdded = false,
            olderAdded = false
        )
        activityList.forEach { activityModel ->
            addHeader(
                activityModel.timestamp(),
                dateHeaderCheckHolder,
                result,
            )
            mapFunctions[activityModel.activityType]?.let {
                val postActivityViewModel = it.invoke(activityModel)
                result.add(postActivityViewModel)
            }
        }
        updateDividerVisibility(result)
        // The second argument is true only when nothing at all was produced: no pinned rows,
        // headers or mapped activities.
        return ActivityScreenViewModel(result, result.isEmpty(), dateHeaderCheckHolder)
    }

    /**
     * Returns null when a pinned entry has nothing to show, and the callers then skip it.
     */
    private fun mapPinnedActivity(
        pinnedActivityModel: PinnedActivityModel,
        activityList: Set<ActivityModel>,
        showAll: Boolean = false,
    ): ActivityViewModel? = when {
        pinnedActivityModel.type == PinnedActivityType.PinnedActivity_FollowRequests -> {
            (pinnedActivityModel.pinnedActivityData as PinnedActivityFollowRequestModel?)?.run {
                // A positive count alone is not enough. An activity of type FollowRequest must
                // also be present in activityList to supply the user shown. For example, count 3
                // with no such activity in this batch gives no pinned row.
                if (count > 0) {
                    activityList.firstOrNull { activity -> activity.activityType == ActivityType.ActivityType_FollowRequest }
                        ?.let    { PinnedFollowRequestsViewModel(count, it.user) }
                } else {
                    null
                }
            }
        }

        pinnedActivityModel.type == PinnedActivityType.PinnedActivity_GrabToClaim -> {
            (pinnedActivityModel.pinnedActivityData as PinnedActivityGrabToClaimModel?)?.run {
                val formattedAmount =
                    CurrencyModel(amount, CurrencyType.CurrencyType_Gold).name(true, resourceUtils.context)
                val text = resourceUtils.getHrString(R.string.claim_money_from_grab, formattedAmount, title)

                // bold is called twice here, as in updateGrabClaimViewModel, so both builders of
                // this row style the text the same way.
                val spannable = LocalizationParser(text)
                    .bold(resourceUtils.context)
                    .bold(resourceUtils.context)
                    .parse()
                PinnedUserGrabClaimViewModel(
                    title = spannable,
                    furnitureId = furnitureId,
                    room = room,
                    timestamp = updatedAt.getSecondsAgoToTimestamp(),
                    backgroundColor = getGrabBackgroundColor(furnitureId),
                    grabId = grabId,
                    type = PinnedActivityType.PinnedActivity_GrabToClaim
                )
            }
        }

        pinnedActivityModel.type == PinnedActivityType.PinnedActivity_TipJarClaimable -> {
            // This is a non-null cast, so null data or data of another class throws instead of
            // returning null.
            var tipJarModel = pinnedActivityModel.pinnedActivityData as PinnedActivityTipJarClaimModel
            PinnedTipJarClaimViewModel(
                tipJarClaimModel = tipJarModel
            )
        }

        else -> {
            // Any other pinned type is dropped.
            null
        }
    }

    //shouldShowDivider: show divider below activity item
    private fun updateDividerVisibility(
        result: List<ActivityViewModel>
    ) {
        // Walks the list once and writes shouldShowDivider on post and follow rows, and on the
        // pinned follow-request row. Example: for [PinnedFollowRequests, PinnedDivider, Header,
        // Post, Post, Header, Post], the pinned row gets false because the divider follows it. The
        // first Post gets true, the second gets false because a header follows it, and the last
        // Post gets true.
        result.forEachIndexed { index, activityViewModel ->
            when {
                // FollowRequestViewModel rows follow the same rule as posts.
                activityViewModel is PostActivityViewModel ||
                    activityViewModel is FollowRequestViewModel -> {
                    if (index == result.lastIndex) {
                        //Add decorator for last item in list with activityViewModel
                        activityViewModel.shouldShowDivider = true
                    } else {
                        if (result[index + 1] is ActivityHeaderViewModel) {
                            //Do not show decorator if next item is header
                            activityViewModel.shouldShowDivider = false
                        } else {
                            //Default to adding divider.
                            activityViewModel.shouldShowDivider = true
                        }
                    }
                }
                // A pinned follow-request row followed by anything other than the pinned divider
                // gets a divider.
                activityViewModel is PinnedFollowRequestsViewModel &&
                    result.getOrNull(index + 1) !is PinnedDividerViewModel -> {
                    activityViewModel.shouldShowDivider = true
                }
            }
            // This runs after the when for every type, so a divider row directly below always wins
            // over the rules above.
            if (result.getOrNull(index + 1) is PinnedDividerViewModel) {
                activityViewModel.shouldShowDivider = false
            }
        }
    }

    /**
     * Mutates and returns the given screen model rather than building a new one. Unlike map, it
     * adds no PinnedDivider for the pinned rows it produces, and those rows are appended after the
     * existing entries.
     */
    fun updateViewModel(
        activityList: Set<ActivityModel>,
        pinnedActivities: List<PinnedActivityModel>,
        activityScreenViewModel: ActivityScreenViewModel
    ): ActivityScreenViewModel {
        val result = arrayListOf<ActivityViewModel>()
        pinnedActivities.forEach { pinnedActivityModel ->
            mapPinnedActivity(pinnedActivityModel, activityList)?.let {
                result.add(it)
            }
        }
        // The holder is shared with the existing screen model and updated in place, so a bucket
        // header added earlier is not added again.
        val dateHeaderCheckHolder = activityScreenViewModel.dateHeaderCheckHolder
        activityList.forEach { activityModel ->
            addHeader(
                activityModel.timestamp(),
                dateHeaderCheckHolder,
                result,
            )
            mapFunctions[activityModel.activityType]?.let {
                val activity = it.invoke(activityModel)
                result.add(activity)
            }
        }
        activityScreenViewModel.activities.addAll(result)
        // distinct keeps the first of any elements that are equal under their own equals. The
        // property then points to a new list, so a reference to the earlier list will not see this
        // result.
        activityScreenViewModel.activities = activityScreenViewModel.activities.distinct().toMutableList()
        // True when this batch produced no rows at all, pinned or otherwise.
        activityScreenViewModel.fetchedOldestActivity = result.isEmpty()
        // This runs over the whole merged list, because the last row of the previous batch may now
        // have a successor.
        updateDividerVisibility(activityScreenViewModel.activities)
        return activityScreenViewModel
    }

    /**
     * At most one header is added per call, and each bucket is added only once per holder.
     * Example: for timestamps in buckets today, today, this week, older, the calls insert "today"
     * before the first, nothing before the second, "this week" before the third and "older" before
     * the fourth. A timestamp in none of the three buckets gets no header.
     */
    private fun addHeader(
        timestamp: Long,
        dateHeaderCheckHolder: DateHeaderCheckHolder,
        list: MutableList<ActivityViewModel>,
    ) {
        when {
            !dateHeaderCheckHolder.todayAdded && DateUtils.isToday(timestamp) -> {
                dateHeaderCheckHolder.todayAdded = true
                val title = resourceUtils.getString(com.tapjoy.sdk.R.string.today)
                val header = ActivityHeaderViewModel(title)
                list.add(header)
            }
            // The !isToday check stops an activity from today from opening the "this week" bucket
            // after the "today" header is set.
            !dateHeaderCheckHolder.thisWeekAdded && DateUtils.isThisWeek(timestamp) && !DateUtils.isToday(timestamp) -> {
                dateHeaderCheckHolder.thisWeekAdded = true
                val title = resourceUtils.getString(R.string.this_week)
                val header = ActivityHeaderViewModel(title)
                list.add(header)
            }
            !dateHeaderCheckHolder.olderAdded && DateUtils.isOlderThanWeek(timestamp) -> {
                dateHeaderCheckHolder.olderAdded = true
                val title = resourceUtils.getString(R.string.older)
                val header = ActivityHeaderViewModel(title)
                list.add(header)
            }
        }
    }

    /**
     * CommentedPost and MentionedComment both fall into the else branch and get the comment icon.
     */
    @DrawableRes
    private fun getActivityIcon(type: ActivityType): Int = when (type) {
        ActivityType.ActivityType_Reposted -> R.drawable.icon_activity_repost
        ActivityType.ActivityType_LikedPost,
        ActivityType.ActivityType_LikedComment -> R.drawable.icon_activity_likes
        ActivityType.ActivityType_MentionedPost -> R.drawable.icon_activity_tagged
        ActivityType.ActivityType_FollowAccepted -> R.drawable.icon_activity_accepted
        ActivityType.ActivityType_FollowRequest, ActivityType.ActivityType_Followed -> R.drawable.icon_activity_followed
        else -> R.drawable.icon_activity_comment
    }

    private fun getActivityTitleText(userName: String, type: ActivityType): String {
        val rawText = getActivityTitleTextResource(type)
        // Resolves the type's string resource through getHrString, passing an empty string as its
        // only format argument.
        return resourceUtils.getHrString(rawText, "")
    }

    @StringRes
    private fun getActivityTitleTextResource(type: ActivityType) =
        when (type) {
            ActivityType.ActivityType_CommentedPost -> R.string.user_commented_on_your_post
            ActivityType.ActivityType_MentionedComment -> R.string.user_mentioned_you_in_a_comment
            ActivityType.ActivityType_LikedComment -> R.string.user_liked_your_comment
            ActivityType.ActivityType_LikedPost -> R.string.user_liked_your_post
            ActivityType.ActivityType_Reposted -> R.string.user_shared_your_post
            ActivityType.ActivityType_FollowAccepted -> R.string.user_accepted_your_follow_request
            ActivityType.ActivityType_MentionedPost -> R.string.user_mentioned_you_in_a_post
            ActivityType.ActivityType_Followed -> R.string.user_started_following_you
            ActivityType.ActivityType_FollowRequest -> R.string.user_wants_to_follow_you
            else -> com.tapjoy.sdk.R.string.empty
        }

    /**
     * Used for the Followed, FollowRequest and FollowAccepted types. The row keeps the whole
     * activity model rather than selected fields.
     */
    private fun mapFollow(activityModel: ActivityModel): ActivityViewModel {
        val text = getActivityTitleText(activityModel.user.name, activityModel.activityType)
        val iconUrl = getActivityIcon(activityModel.activityType)
        return FollowRequestViewModel(activityModel, text, iconUrl)
    }

    /**
     * Builds the same title text as the GrabToClaim branch of mapPinnedActivity, but from the
     * notification's wrapped values. A new row gets timestamp 0. An existing row keeps its
     * furniture, room, grab id and color, and only its title and timestamp are replaced, the
     * timestamp with the current time in milliseconds.
     */
    fun updateGrabClaimViewModel(
        pinnedGrabClaimViewModel: PinnedUserGrabClaimViewModel?,
        userGrabNotification: UserGrabNotification
    ): PinnedUserGrabClaimViewModel {
        val formattedAmount = CurrencyModel(userGrabNotification.amount.value, CurrencyType.CurrencyType_Gold)
            .name(true, resourceUtils.context)
        val text = resourceUtils.getHrString(R.string.claim_money_from_grab, formattedAmount, userGrabNotification.title.value)
        val spannable = LocalizationParser(text)
            .bold(resourceUtils.context)
            .bold(resourceUtils.context)
            .parse()
        return if (pinnedGrabClaimViewModel == null) {
            PinnedUserGrabClaimViewModel(
                title = spannable,
                furnitureId = userGrabNotification.furnitureId.value,
                room = userGrabNotification.room.toBridge(),
                timestamp = 0,
                backgroundColor = getGrabBackgroundColor(userGrabNotification.furnitureId.value),
                grabId = userGrabNotification.grabId.value,
                type = PinnedActivityType.PinnedActivity_GrabToClaim
            )
        } else {
            pinnedGrabClaimViewModel.copy(
                title = spannable,
                timestamp = System.currentTimeMillis()
            )
        }
    }
}
