/*
 * Forwards user-related server requests (batch users, profiles, mini profiles, blocking,
 * storefronts, moderation, reports, autocomplete, recent users) to native functions run on the
 * Cocos task runner, then decodes each reply from a ServerContent envelope into app models.
 * Callers get one of three styles: an RxJava Single or Completable that posts work with postTask
 * and finishes from a WebSocketCallback, a coroutine built with suspendCancellableCoroutine, or a
 * suspend function that awaits cocosTaskRunner.callback. Each reply is read as ServerContent whose
 * content is then read into the response type the request expects, and the fields are mapped
 * through ModelMapper or the mapper extension functions.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.bridge.mapper.toUserModel
import com.valritix.android.bridge.mapper.toUserStatus
import com.valritix.android.bridge.mapper.toUserStatusModel
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.MiniUserProfileModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.User
import com.hr.users.RecentUsersSource
import fbs.networking.socket.user.AutocompleteUsersResponse
import fbs.networking.socket.user.BlockUserResponse
import fbs.networking.socket.user.GetBatchUsersResponse
import fbs.networking.socket.user.GetMiniProfileResponse
import fbs.networking.socket.user.GetRecentUsersResponse
import fbs.networking.socket.user.GetStorefrontResponse
import fbs.networking.socket.user.GetUserProfileResponse
import fbs.networking.socket.user.ServerContent
import io.reactivex.Completable
import io.reactivex.Single
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Also serves as a RecentUsersSource through getRecentUsers.
 */
class UserBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper
) : Bridge(), RecentUsersSource {
    /**
     * Nothing is sent until the Single is subscribed; the native call then runs inside a task
     * posted to the Cocos task runner, and parsing and emission happen on whatever thread invokes
     * the callback.
     */
    fun fetchUsersWithUserIds(userIds: Array<String>) = Single.create<List<UserModel>> { emitter ->
        cocosTaskRunner.postTask {
            nativeFetchUsers(userIds, object : WebSocketCallback {
                override fun onSuccess(result: ByteArray) {
                    val resp =
                        ServerContent.getRootAsServerContent(ByteBuffer.wrap(result))
                            .content(GetBatchUsersResponse()) as GetBatchUsersResponse
                    val users = mutableListOf<UserModel>()
                    // An empty batch yields an empty list rather than an error, so callers must
                    // handle zero users themselves.
                    for (i in 0 until resp.usersLength()) {
                        users.add(resp.users(i).toUserModel())
                    }
                    emitter.onSuccess(users)
                }

                override fun onFailure(error: String) {
                    // tryOnError is used so that a failure arriving after the subscriber has
                    // disposed is dropped instead of being routed to the global RxJava error
                    // handler.
                    emitter.tryOnError(RuntimeException("Error fetching users: $error"))
                }
            })
        }
    }

    /**
     * Follows the same post, parse and emit steps as fetchUsersWithUserIds, but decodes a
     * GetUserProfileResponse and maps its profile with ModelMapper.
     */
    fun fetchUserProfileWithUsername(username: String) = Single.create<ProfileModel> { emitter ->
        cocosTaskRunner.postTask {
            nativeFetchUserProfileWithUsername(username, object : WebSocketCallback {
                override fun onSuccess(result: ByteArray) {
                    val resp =
                        ServerContent.getRootAsServerContent(ByteBuffer.wrap(result))
                            .content(GetUserProfileResponse()) as GetUserProfileResponse
                    val profile = modelMapper.mapProfile(resp.profile())
                    emitter.onSuccess(profile)
                }

                override fun onFailure(error: String) {
                    emitter.tryOnError(RuntimeException("Error while fetching profile $username: $error"))
                }
            })
        }
    }

    /**
     * Differs from fetchUserProfileWithUsername only in the lookup key passed to native code and
     * the key named in the error message.
     */
    fun fetchUserProfileWithUserId(userId: String) = Single.create<ProfileModel> { emitter ->
        cocosTaskRunner.postTask {
            nativeFetchUserProfileWithUserId(userId, object : WebSocketCallback {
                override fun onSuccess(result: ByteArray) {
                    val resp =
                        ServerContent.getRootAsServerContent(ByteBuffer.wrap(result))
                            .content(GetUserProfileResponse()) as GetUserProfileResponse
                    val profile = modelMapper.mapProfile(resp.profile())
                    emitter.onSuccess(profile)
                }

                override fun onFailure(error: String) {
                    emitter.tryOnError(RuntimeException("Error while fetching profile $userId: $error"))
                }
            })
        }
    }

    suspend fun fetchMiniProfileWithUserId(userId: String?): MiniUserProfileModel {
        // The value returned by callback is handed straight to getRootAsServerContent with no
        // ByteBuffer.wrap, unlike the callback-based methods above.
        val result = cocosTaskRunner.callback { nativeFetchMiniProfileWithUserId(userId, it) }
        val resp =
            ServerContent.getRootAsServerContent(result)
                .content(GetMiniProfileResponse()) as GetMiniProfileResponse
        // A reply without a bio becomes an empty string, so MiniUserProfileModel always receives
        // non-null text.
        val bio = resp.bio() ?: ""
        val crew = modelMapper.mapCrew(resp.crew())
        val status = resp.status().toUserStatusModel()
        return MiniUserProfileModel(bio, crew, status)
    }

    /**
     * The same call both blocks and unblocks; doBlock picks the action, and the Single emits the
     * profile returned in the server's reply.
     */
    fun blockUser(userId: String, doBlock: Boolean) = Single.create<ProfileModel> { emitter ->
        cocosTaskRunner.postTask {
            nativeBlockUser(userId, doBlock, object : WebSocketCallback {
                override fun onSuccess(result: ByteArray) {
                    val resp =
                        ServerContent.getRootAsServerContent(ByteBuffer.wrap(result))
                            .content(BlockUserResponse()) as BlockUserResponse
                    val profile = modelMapper.mapProfile(resp.profile())

                    // For example, doBlock = true picks user_has_been_blocked and false picks
                    // user_has_been_unblocked, with the user's name from the returned profile
                    // filled into the string.
                    val messageStringRes = if (doBlock) {
                        R.string.user_has_been_blocked
                    } else {
                        R.string.user_has_been_unblocked
                    }

                    // The spread operator turns the one-element array into the vararg format
                    // arguments.
                    val message = CommonShankModule.resourceUtils()
                        .getHrString(messageStringRes, *arrayOf(profile.userStatus.user.name))
                    // The confirmation toast is posted before the Single emits, so subscribers run
                    // after the toast event has already been sent.
                    NotificationBridge.postNotificationEvent(
                        "toast",
                        hashMapOf("toastType" to "confirmation", "message" to message)
                    )

                    emitter.onSuccess(profile)
                }

                override fun onFailure(error: String) {
                    // Unlike the other Single methods, the native error text is passed on with no
                    // prefix.
                    emitter.tryOnError(RuntimeException(error))
                }
            })
        }
    }

    /**
     * Builds the storefront from the listed items, the unlocked slot count and the price of the
     * next slot.
     */
    suspend fun fetchStorefront(userId: String?): FetchStorefrontResult {
        val result = cocosTaskRunner.callback { nativeFetchStorefront(userId, it) }
        val resp =
            ServerContent.getRootAsServerContent(result)
                .content(GetStorefrontResponse()) as GetStorefrontResponse
        val listing = mutableListOf<GameItemModel>()
        for (i in 0 until resp.storefrontListingsLength()) {
            listing.add(resp.storefrontListings(i).toGameItemModel())
        }
        val slots = resp.numUnlockedSlots()
        // If mapCurrencyModel yields null, CurrencyModel.EMPTY is used instead, so nextSlotPrice
        // is never null.
        val price = modelMapper.mapCurrencyModel(resp.nextSlotPrice()) ?: CurrencyModel.EMPTY
        return FetchStorefrontResult(listing, slots, price)
    }

    /**
     * No callback is registered: the Completable completes as soon as the native call returns on
     * the task-runner thread, so it does not wait for any server reply.
     */
    fun moderateUserWithId(userId: String, postId: String?, commentId: String?, offense: String, resolution: Int, explanation: String, notes: String) = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativeModerateUserWithId(userId, postId, commentId, offense, resolution, explanation, notes)
            emitter.onComplete()
        }
    }

    suspend fun reportUserWithId(userId: String?, offense: String?, notes: String?, chats: Array<out String>?, contentType: Int, contentId: String?, contentKey: String?): Boolean {
        // The response content is not inspected; reaching here means the report was accepted
        cocosTaskRunner.callback {
            nativeReportUserWithId(userId, offense, notes, chats, contentType, contentId, contentKey, it)
        }
        return true
    }

    /**
     * Suspends until the posted native call reports back; a failure resumes the caller with a
     * RuntimeException carrying the native error text.
     */
    suspend fun fetchAutocompleteUsers(query: String?) = suspendCancellableCoroutine<List<UserModel>> { cont ->
        cocosTaskRunner.postTask {
            nativeFetchAutocompleteUsers(query, object : WebSocketCallback {
                override fun onSuccess(result: ByteArray) {
                    val resp =
                        ServerContent.getRootAsServerContent(ByteBuffer.wrap(result))
                            .content(AutocompleteUsersResponse()) as AutocompleteUsersResponse
                    val users = mutableListOf<UserModel>()
                    // No results produce an empty list, not an exception.
                    for (i in 0 until resp.resultsLength()) {
                        users.add(resp.results(i).toUserModel())
                    }
                    cont.resume(users)
                }

                override fun onFailure(error: String) {
                    cont.resumeWithException(RuntimeException("Error fetching autocomplete users $error"))
                }
            })
        }
    }

    /**
     * Users whose status fails to map, or whose status has no user, are skipped; for example,
     * three entries with one unmappable status return a list of two.
     */
    override suspend fun getRecentUsers(): List<User> {
        val result = cocosTaskRunner.callback { nativeGetRecentUsers(it) }
        val resp =
            ServerContent.getRootAsServerContent(result)
                .content(GetRecentUsersResponse()) as GetRecentUsersResponse
        val users = mutableListOf<User>()
        for (i in 0 until resp.usersLength()) {
            users.add(resp.users(i).toUserStatus()?.user ?: continue)
        }
        return users
    }

    /**
     * These external declarations are implemented in native code through JNI; the functions that
     * take a WebSocketCallback report back through its onSuccess or onFailure.
     */
    private external fun nativeFetchUsers(userIds: Array<String>, callback: WebSocketCallback)
    private external fun nativeFetchUserProfileWithUsername(username: String, callback: WebSocketCallback)
    private external fun nativeFetchUserProfileWithUserId(userId: String?, callback: WebSocketCallback)
    private external fun nativeFetchMiniProfileWithUserId(userId: String?, callback: WebSocketCallback)
    private external fun nativeBlockUser(userId: String?, doBlock: Boolean, callback: WebSocketCallback)
    private external fun nativeFetchStorefront(userId: String?, callback: WebSocketCallback)
    private external fun nativeModerateUserWithId(userId: String, postId: String?, commentId: String?, offense: String, resolution: Int, explanation: String, notes: String)
    private external fun nativeReportUserWithId(userId: String?, offense: String?, notes: String?, chats: Array<out String>?, contentType: Int, contentId: String?, contentKey: String?, callback: WebSocketCallback)
    private external fun nativeFetchAutocompleteUsers(query: String?, callback: WebSocketCallback)
    private external fun nativeGetRecentUsers(callback: WebSocketCallback)

    /**
     * Groups the three storefront values that fetchStorefront decodes into a single result.
     */
    data class FetchStorefrontResult(val listing: List<GameItemModel>, val numUnlockedSlots: Int, val nextSlotPrice: CurrencyModel)
}
