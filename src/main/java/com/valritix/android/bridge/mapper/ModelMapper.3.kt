package com.valritix.android.bridge.mapper

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.PetEntityModel
import com.valritix.android.jmodel.closet.model.PetInfoModel
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.room.model.IsoDirection
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.room.model.RoomType
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.models.IsBlocked
import com.hr.models.IsFollowedByMe
import com.hr.models.IsFollower
import com.hr.models.IsWaitingForRequest
import com.hr.models.MarketAdListing
import com.hr.models.MarketAdListingId
import com.hr.models.Timestamp

import fbs.clothing.ClothingEntity
import fbs.clothing.ClothingEntityList
import fbs.furniture.FurnitureEntity
import fbs.pet.PetEntity

fun PetEntity.toPetEntityModel(): PetEntityModel = PetEntityModel(
    descriptorId = descriptorId(),
    petInfo = petInfo()?.toPetInfoModel() ?: PetInfoModel("", "", emptyArray()),
    accountBound = accountBound(),
    metadata = metadata()?.toBridge()
)

fun ClothingEntityList.toOutfitBridge(): List<ClothingModel> = List(entitiesLength()) { entities(it).toClothingModel() }

internal fun ClothingEntity.toClothingModel(): ClothingModel = ClothingModel(
    descriptorId(),
    activePalette().toInt(),
    0,
    0,
    DescriptorBridge.nativeClothingDescriptorWithId(descriptorId()) ?: ClothingDescriptorModel.EMPTY,
    false,
    metadata()?.toBridge() ?: ItemMetadataModel.NULL,
    accountBound(),
    false,
)

fun FurnitureEntity.toFurniture(): FurnitureModel? = DescriptorBridge
    .nativeFurnitureDescriptorWithId(descriptorId())
    ?.run {
        FurnitureModel(
            id(),
            descriptorId(),
            null,
            null,
            0,
            0,
            this,
            0,
            null,
            null,
            false,
            null,
            0,
            0,
            0,
            metadata()?.toBridge() ?: ItemMetadataModel.NULL,
            accountBound(),
            false
        )
    }

private fun Byte.toBridgePrivilege() = PrivilegeType.values().find { it.ordinal == toInt() } ?: PrivilegeType.Privilege_Normal

private fun Int.toBridgeBadge() = UserBadge.values().getOrElse(this) { UserBadge.UserBadge_NONE }

private fun Byte.toIsoDirection() = IsoDirection.values().getOrElse(toInt()) { IsoDirection.FrontLeft }

fun fbs.room.RoomAddress?.toRoomAddressModel(): RoomAddressModel =
    if (this != null) {
        RoomAddressModel(
            type = RoomType.values().getOrElse(type()) { RoomType.RoomType_Iso },
            id = id(),
            codeName = codeName(),
            displayName = displayName()
        )
    } else {
        RoomAddressModel.EMPTY
    }

fun fbs.user.UserStatus?.toUserStatusModel(): UserStatusModel =
    if (this != null)
        UserStatusModel(
            user = user().toUserModel(),
            activeRoom = activeRoom().toRoomAddressModel(),
            isFollower = isFollower(),
            isFollowing = isFollowing(),
            isBlocked = isBlocked(),
            waitingForResponse = waitingOnRequest(),
            isSpectating = isSpectating(),
        )
    else UserStatusModel.EMPTY

fun fbs.user.UserStatus?.toUserStatus(): com.hr.models.UserStatus? {
    if (this == null) return null
    return com.hr.models.UserStatus(
        user = user().toUser() ?: return null,
        activeRoom = activeRoom().toRoomAddressModel().toRoomAddress(),
        isFollower = IsFollower(isFollower()),
        isFollowedByMe = IsFollowedByMe(isFollowing()),
        isBlocked = IsBlocked(isBlocked()),
        isWaitingForRequest = IsWaitingForRequest(waitingOnRequest()),
        isSpectating = isSpectating()
    )
}

// The first 8 hex digits of an id hold its creation time in seconds.
private fun String.timestampFromId(): Long = (substring(0, 8).toInt(16) * 1000L)

fun fbs.feed.Comment?.toCommentModel(): CommentModel =
    if (this != null) {
        CommentModel(
            id = id(),
            content = content(),
            authorId = authorId(),
            authorName = authorName(),
            isLiked = liked(),
            numLikes = numLikes(),
            timestamp = id().timestampFromId()
        )
    } else {
        CommentModel.EMPTY
    }

fun fbs.feed.Post?.toPostModel(): PostModel =
    if (this != null) {
        PostModel(
            id = id(),
            type = PostType.values().getOrElse(type()) { PostType.PostTypeText },
            hideComments = hideComments(),
            text = text() ?: "",
            bgColor = bgColor().convertBgColor(),
            clothes = List(clothesLength()) { clothes(it).toClothingModel() },
            pose = pose()?.toPoseModel(),
            mediaUrl = mediaUrl() ?: "",
            thumbnailUrl = thumbnailUrl() ?: "",
            carouselMediaUrls = List(carouselMediaUrlsLength()) { carouselMediaUrls(it) },
            room = room().toRoomInfoModel(),
            caption = caption() ?: "",
            author = author().toUserStatusModel().user,
            isLiked = liked(),
            numComments = numComments(),
            numLikes = numLikes(),
            topComments = List(commentsLength()) { comments(it).toCommentModel() },
            originalPostId = originalPostId() ?: "",
            originalAuthorName = originalAuthorName() ?: "",
            originalPostCaption = originalPostCaption() ?: "",
            numReposts = numReposts(),
            timestamp = id().timestampFromId(),
            marketListings = List(marketListingsLength()) { marketListings(it).toMarketAdListing() },
            contestId = contestId(),
            hasContest = contestId() != null,
            edited = edited(),
        )
    } else {
        PostModel.EMPTY
    }

fun fbs.feed.MarketAdListing.toMarketAdListing(): MarketAdListing {
    return MarketAdListing(
        id = MarketAdListingId(id()),
        seller = seller().toUser()!!,
        item = item().toGameItem(),
        exp = Timestamp(System.currentTimeMillis() + secondsRemaining() * 1000)
    )
}
