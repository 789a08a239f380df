/*
 * Exposes crew operations such as searching, joining, leaving, creating, updating and managing
 * members and invites, each backed by a native call that answers through a WebSocketCallback.
 * Rx-style methods wrap the native call in Single.create, post it on cocosTaskRunner and complete
 * the emitter from the callback. Suspend methods hand the native call to cocosTaskRunner.callback
 * and read its result directly as a ServerContent root. In both styles the reply is cast to the
 * expected response table and then turned into app models through modelMapper or the mapper
 * extension functions.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toCrew
import com.valritix.android.bridge.mapper.toCrewMember
import com.valritix.android.bridge.mapper.toCrewProfile
import com.valritix.android.bridge.mapper.toUser
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.hr.models.User
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewProfile
import com.hr.models.crew.CrewRank
import fbs.networking.socket.crew.CancelCrewInviteResponse
import fbs.networking.socket.crew.CreateCrewResponse
import fbs.networking.socket.crew.FindCrewsResponse
import fbs.networking.socket.crew.GetCrewInvitesResponse
import fbs.networking.socket.crew.GetCrewMembersResponse
import fbs.networking.socket.crew.GetCrewProfileResponse
import fbs.networking.socket.crew.GetJoinRequestsResponse
import fbs.networking.socket.crew.JoinCrewResponse
import fbs.networking.socket.crew.QuitCrewResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.Single
import java.nio.ByteBuffer
import kotlinx.coroutines.rx2.await

/**
 * Keeps no state of its own beyond the injected task runner and mapper, so each call is
 * independent and concurrent calls share nothing here.
 */
class CrewBridge(private val cocosTaskRunner: CocosTaskRunner, private val modelMapper: ModelMapper) : Bridge() {

    fun searchCrews(searchText: String?): Single<List<CrewProfileModel>> {
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                // The native call runs inside the posted task, so the Single only starts the
                // request once subscribed, and the callback may fire later on whatever thread the
                // native side uses.
                nativeSearchCrews(searchText, object : WebSocketCallback {
                    override fun onSuccess(resultBuffer: ByteArray) {
                        // The reply bytes are wrapped without copying and the union content is
                        // filled into a fresh FindCrewsResponse, then cast; the cast assumes the
                        // server answered this request with that response type.
                        val findCrewsResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(resultBuffer))
                                .content(FindCrewsResponse()) as FindCrewsResponse

                        val searchResult = mutableListOf<CrewProfileModel>()
                        for (i in 0 until findCrewsResponse.crewProfilesLength()) {
                            // Each index below crewProfilesLength is expected to hold a profile,
                            // so the non-null assertion throws if the buffer has a gap.
                            val crewProfile = findCrewsResponse.crewProfiles(i)!!
                            searchResult.add(modelMapper.mapCrewProfile(crewProfile))
                        }

                        // Failures use tryOnError so that an error arriving after the subscriber
                        // disposed is dropped rather than sent to the global RxJava error handler.
                        emitter.onSuccess(searchResult)
                    }

                    override fun onFailure(reason: String) {
                        emitter.tryOnError(RuntimeException(reason))
                    }
                })
            }
        }
    }

    fun getCrewProfile(crewId: String): Single<CrewProfileModel> {
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeFetchCrewProfile(crewId, object : WebSocketCallback {
                    override fun onSuccess(resultBuffer: ByteArray) {
                        val getCrewProfileResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(resultBuffer))
                                .content(GetCrewProfileResponse()) as GetCrewProfileResponse
                        // The profile table is passed to the mapper as returned, so handling of a
                        // missing profile is left to mapCrewProfile.
                        emitter.onSuccess(modelMapper.mapCrewProfile(getCrewProfileResponse.crewProfile()))
                    }

                    override fun onFailure(reason: String) {
                        emitter.tryOnError(RuntimeException(reason))
                    }
                })
            }
        }
    }

    /**
     * Reuses the Rx request and suspends on it with await, then converts the bridge model to the
     * domain CrewProfile.
     */
    suspend fun fetchCrewProfile(crewId: String): CrewProfile = getCrewProfile(crewId).await().toCrewProfile()

    suspend fun joinCrew(crewId: String): Crew? {
        // The callback helper receives the WebSocketCallback to hand to the native call and yields
        // the reply, which is read as a ServerContent root without wrapping.
        val resultBuffer = cocosTaskRunner.callback { nativeJoinCrew(crewId, it) }
        val joinCrewResponse = ServerContent.getRootAsServerContent(resultBuffer).content(JoinCrewResponse()) as JoinCrewResponse
        // Returns null when the join reply carries no crew table.
        return joinCrewResponse.crew()?.toCrew()
    }

    fun leaveCrew(): Single<Boolean> {
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeLeaveCrew(object : WebSocketCallback {
                    override fun onSuccess(resultBuffer: ByteArray) {
                        val quitCrewResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(resultBuffer))
                                .content(QuitCrewResponse()) as QuitCrewResponse
                        // The Single's value is the reply's isLastAdmin flag, not a success
                        // marker; failure still surfaces as an error.
                        emitter.onSuccess(quitCrewResponse.isLastAdmin)
                    }

                    override fun onFailure(reason: String) {
                        emitter.tryOnError(RuntimeException(reason))
                    }
                })
            }
        }
    }

    fun disbandCrew(): Single<Boolean> {
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeDisbandCrew(object : WebSocketCallback {
                    // Disbanding never errors: success emits true and any failure emits false,
                    // discarding the reason string.
                    override fun onSuccess(resultBuffer: ByteArray) = emitter.onSuccess(true)

                    override fun onFailure(reason: String) = emitter.onSuccess(false)
                })
            }
        }
    }

    fun createCrew(name: String, description: String?, flag: CrewFlagModel, isOpen: Boolean): Single<CrewModel> {
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                // flag.patternColors must hold at least two entries; a shorter list throws inside
                // the posted task before the native call, and that exception does not reach the
                // emitter.
                nativeCreateCrew(name, description, isOpen, flag.pattern,
                        flag.patternColors[0], flag.patternColors[1], flag.emblem, flag.emblemColor,
                        object : WebSocketCallback {
                            override fun onSuccess(resultBuffer: ByteArray) {
                                val createCrewResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(resultBuffer))
                                        .content(CreateCrewResponse()) as CreateCrewResponse
                                emitter.onSuccess(modelMapper.mapCrew(createCrewResponse.crew()))
                            }

                            override fun onFailure(reason: String) {
                                emitter.tryOnError(RuntimeException(reason))
                            }
                        })
            }
        }
    }

    fun updateCrew(name: String, description: String?, flag: CrewFlagModel, isOpen: Boolean): Single<CrewModel> {
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeUpdateCrew(name, description, isOpen,
                        flag.pattern, flag.patternColors[0], flag.patternColors[1],
                        flag.emblem, flag.emblemColor, object : WebSocketCallback {
                    override fun onSuccess(resultBuffer: ByteArray) {
                        // The update reply is read as a CreateCrewResponse and its crew is mapped
                        // the same way as in createCrew.
                        val createCrewResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(resultBuffer))
                                .content(CreateCrewResponse()) as CreateCrewResponse
                        emitter.onSuccess(modelMapper.mapCrew(createCrewResponse.crew()))
                    }

                    override fun onFailure(reason: String) {
                        emitter.tryOnError(RuntimeException(reason))
                    }
                })
            }
        }
    }

    suspend fun fetchCrewMembers(crewId: String): List<CrewMember> {
        val resultBuffer = cocosTaskRunner.callback { nativeFetchCrewMembers(crewId, it) }

        val getCrewMembersResponse = ServerContent.getRootAsServerContent(resultBuffer)
                .content(GetCrewMembersResponse()) as GetCrewMembersResponse

        val members = mutableListOf<CrewMember>()
        for (i in 0 until getCrewMembersResponse.membersLength()) {
            // Every member index below membersLength is asserted non-null before conversion to
            // CrewMember.
            members.add(getCrewMembersResponse.members(i)!!.toCrewMember())
        }

        return members
    }

    /**
     * The rank is sent as its ordinal in CrewRank, so reordering that enum changes the values sent
     * to the native side.
     */
    suspend fun updateCrewMemberRank(userId: String, rank: CrewRank) {
        // The response content is not read
        val resultBuffer = cocosTaskRunner.callback { nativeSetCrewMemberRank(userId, rank.ordinal, it) }
    }

    suspend fun fetchCrewJoinRequests(): List<User> {
        val resultBuffer = cocosTaskRunner.callback { nativeGetCrewJoinRequests(it) }

        val joinRequestsResponse = ServerContent.getRootAsServerContent(resultBuffer)
                .content(GetJoinRequestsResponse()) as GetJoinRequestsResponse

        val joinRequests = mutableListOf<User>()
        for (i in 0 until joinRequestsResponse.usersLength()) {
            // Users whose conversion yields null are skipped by continue, so the list can be
            // shorter than usersLength; for three users with one unconvertible, two are returned.
            joinRequests.add(joinRequestsResponse.users(i)!!.toUser() ?: continue)
        }

        return joinRequests
    }

    suspend fun fetchCrewInvites(crewId: String, lastInviteeId: String?): List<User> {
        // lastInviteeId is passed through unchanged and may be null.
        val resultBuffer = cocosTaskRunner.callback { nativeGetCrewInvites(crewId, lastInviteeId, it) }

        val getCrewInvitesResponse = ServerContent.getRootAsServerContent(resultBuffer)
                .content(GetCrewInvitesResponse()) as GetCrewInvitesResponse

        val invitees = mutableListOf<User>()
        for (i in 0 until getCrewInvitesResponse.inviteesLength()) {
            // As with join requests, invitees that convert to null are left out of the result.
            invitees.add(getCrewInvitesResponse.invitees(i)!!.toUser() ?: continue)
        }

        return invitees
    }

    suspend fun cancelCrewInvite(userId: String, crewId: String): Boolean {
        val resultBuffer = cocosTaskRunner.callback { nativeCancelCrewInvite(userId, crewId, it) }

        // The reply is parsed but none of its fields are read; the method reports true whenever
        // the callback helper returns.
        val cancelCrewInviteResponse = ServerContent.getRootAsServerContent(resultBuffer)
                .content(CancelCrewInviteResponse()) as CancelCrewInviteResponse

        return true
    }

    suspend fun sendCrewInvitation(userId: String): Boolean {
        // No reply content is inspected; true is returned once the callback helper returns.
        val resultBuffer = cocosTaskRunner.callback { nativeSendCrewInvitation(userId, it) }
        return true
    }

    /**
     * JNI entry points implemented in native code; each reports either a reply byte array or a
     * failure reason through the given WebSocketCallback.
     */
    external fun nativeSearchCrews(searchText: String?, callback: WebSocketCallback)

    external fun nativeLeaveCrew(callback: WebSocketCallback)

    external fun nativeDisbandCrew(callback: WebSocketCallback)

    external fun nativeFetchCrewProfile(crewId: String, callback: WebSocketCallback)

    private external fun nativeJoinCrew(crewId: String, callback: WebSocketCallback)

    /**
     * slogan and isCommitted receive the description and isOpen arguments of createCrew and
     * updateCrew, and the two pattern colors are the first two entries of the flag's list.
     */
    external fun nativeCreateCrew(name: String, slogan: String?, isCommitted: Boolean, pattern: Int,
                                  patternColor1: String, patternColor2: String, emblem: String, emblemColor: String,
                                  callback: WebSocketCallback)

    external fun nativeUpdateCrew(name: String, slogan: String?, isCommitted: Boolean, pattern: Int,
                                  patternColor1: String, patternColor2: String, emblem: String, emblemColor: String,
                                  callback: WebSocketCallback)

    private external fun nativeFetchCrewMembers(crewId: String, callback: WebSocketCallback)

    /**
     * rank carries the CrewRank ordinal produced by updateCrewMemberRank.
     */
    private external fun nativeSetCrewMemberRank(userId: String, rank: Int, callback: WebSocketCallback)

    private external fun nativeGetCrewJoinRequests(callback: WebSocketCallback)

    private external fun nativeGetCrewInvites(crewId: String, lastInviteeId: String?, callback: WebSocketCallback)

    private external fun nativeCancelCrewInvite(userId: String, crewId: String, callback: WebSocketCallback)

    private external fun nativeSendCrewInvitation(userId: String, callback: WebSocketCallback)
}
