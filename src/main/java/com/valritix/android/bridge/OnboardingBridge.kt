/*
 * Connects onboarding actions (login, account creation, username checks, starter outfits, local
 * users and password reset) to native functions that run through CocosTaskRunner. Native functions
 * that take a WebSocketCallback deliver their reply through `cocosTaskRunner.callback`. That reply
 * is read as a FlatBuffers HTTPResponse, and its content is cast to the response type each caller
 * expects. `get` and `call` run native functions that return directly. Login and account creation
 * record failures and return default results with code -1, while checkUsername turns any failure
 * into UNKNOWN. LoginResult and CreateUserResult derive `isSuccess` and a typed error from the
 * returned user and response code.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toUserModel
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.login.model.FacebookToken
import com.valritix.android.jmodel.login.model.GoogleToken
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.valritix.android.jmodel.user.model.UserModel
import fbs.networking.http.CheckUsernameResponse
import fbs.networking.http.CreateUserResponse
import fbs.networking.http.GetLocalUsersResponse
import fbs.networking.http.HTTPResponse
import fbs.networking.http.LoginResponse
import fbs.networking.http.SuggestAvailableUsernameResponse
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException

class OnboardingBridge(private val cocosTaskRunner: CocosTaskRunner) {
    /**
     * Each overload fills only its own credential in commonLogin and leaves every other argument
     * null, so the native side sees either a username and password pair, one token, or a user id.
     */
    suspend fun login(username: String?, password: String?): LoginResult =
        commonLogin(username = username, password = password)

    suspend fun login(token: FacebookToken?): LoginResult =
        commonLogin(facebookToken = token)

    suspend fun login(token: SnapchatToken?): LoginResult =
        commonLogin(snapchatToken = token)

    suspend fun login(token: GoogleToken?): LoginResult =
        commonLogin(googleToken = token)

    suspend fun login(userId: String?): LoginResult =
        commonLogin(userId = userId)

    private suspend fun commonLogin(
        username: String? = null,
        password: String? = null,
        facebookToken: FacebookToken? = null,
        snapchatToken: SnapchatToken? = null,
        googleToken: GoogleToken? = null,
        userId: String? = null
    ): LoginResult {
        // runCatching turns any native, transport or parse failure into a default LoginResult,
        // which has no user and code -1, so isSuccess is false and error is UnknownError. The
        // failure is recorded first, and a CancellationException is rethrown instead.
        return runCatching {
            // The lambda receives the callback as `it` and hands it to the native call, and the
            // reply that `callback` yields is what `map` parses below.
            cocosTaskRunner.callback {
                // The argument order here differs from commonLogin's parameters, with userId
                // before the tokens, and it must match the nativeLogin declaration below.
                nativeLogin(
                    username,
                    password,
                    userId,
                    facebookToken?.value,
                    snapchatToken?.value,
                    googleToken?.value,
                    it
                )
            }
        }.map {
            val response = HTTPResponse.getRootAsHTTPResponse(it).content(LoginResponse()) as LoginResponse
            // The user and code are kept as they are, and LoginResult decides success and the
            // error from them later.
            LoginResult(
                response.user().toUserModel(),
                response.responseCode().toInt()
            )
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // The failure is reported to Crashlytics and also printed, and then getOrDefault
            // supplies the empty result.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }.getOrDefault(LoginResult())
    }

    /**
     * Called only by checkUsername, which parses its reply.
     */
    private external fun nativeCheckUsername(username: String?, callback: WebSocketCallback)

    /**
     * Follows the same pattern as commonLogin: native call, FlatBuffers parse, then a default
     * CreateUserResult with code -1 on a recorded failure.
     */
    suspend fun createUser(
        username: String?,
        outfit: List<ClothingModel>,
        room: StarterRoom,
        gender: Byte,
        dateOfBirth: String?
    ): CreateUserResult =
        runCatching {
            cocosTaskRunner.callback {
                // The outfit list becomes an array, the room becomes its number from toFbs, and
                // gender is widened from Byte to Int to fit the native signature.
                nativeCreateUser(
                    username,
                    outfit.toTypedArray(),
                    room.toFbs(),
                    gender.toInt(),
                    dateOfBirth,
                    it
                )
            }
        }.map {
            val response = HTTPResponse.getRootAsHTTPResponse(it).content(CreateUserResponse()) as CreateUserResponse
            CreateUserResult(
                response.user().toUserModel(),
                response.responseCode().toInt()
            )
        }.onFailure { e ->
            if (e is CancellationException) throw e
            if (e !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }.getOrDefault(CreateUserResult())

    /**
     * `get` returns the native array directly, with no callback, no reply parsing and no catching,
     * so native failures reach the caller.
     */
    suspend fun defaultOutfits(gender: Byte): Array<ClothingModel> =
        cocosTaskRunner.get { nativeDefaultOutfit(gender.toInt()) }

    suspend fun getRandomOutfit(gender: Byte): Array<ClothingModel> =
        cocosTaskRunner.get { nativeGetRandomOutfit(gender.toInt()) }

    /**
     * The `when` covers every StarterRoom value with no else branch, so adding a constant will not
     * compile until it gets a number here; for example, GLAM is sent to nativeCreateUser as room
     * 4.
     */
    private fun StarterRoom.toFbs(): Int =
        when (this) {
            StarterRoom.MODERN -> 0
            StarterRoom.CUTE -> 1
            StarterRoom.MAGICAL -> 2
            StarterRoom.MASCULINE -> 3
            StarterRoom.GLAM -> 4
            StarterRoom.NATURE -> 5
        }

    private external fun nativeDefaultOutfit(gender: Int): Array<ClothingModel>

    private external fun nativeGetRandomOutfit(gender: Int): Array<ClothingModel>

    private external fun nativeCreateUser(
        username: String?,
        outfit: Array<ClothingModel>,
        room: Int,
        gender: Int,
        dateOfBirth: String?,
        callback: WebSocketCallback
    )

    private external fun nativeLogin(
        username: String?,
        password: String?,
        userId: String?,
        facebookAuth: String?,
        snapchatAuth: String?,
        googleAuth: String?,
        callback: WebSocketCallback
    )

    /**
     * Only the response code is read. 0, 1 and 2 map to a result, any other code (such as 3) gives
     * UNKNOWN, and a failure in the call or the parse also gives UNKNOWN.
     */
    suspend fun checkUsername(username: String?): CheckUsernameResult {
        return runCatching {
            (HTTPResponse
                .getRootAsHTTPResponse(cocosTaskRunner.callback {
                    nativeCheckUsername(
                        username,
                        it
                    )
                })
                .content(CheckUsernameResponse()) as CheckUsernameResponse).responseCode().toInt()
        }.map {
            when (it) {
                0 -> CheckUsernameResult.AVAILABLE
                1 -> CheckUsernameResult.TAKEN
                2 -> CheckUsernameResult.UNACCEPTABLE
                else -> CheckUsernameResult.UNKNOWN
            }
        }.getOrDefault(CheckUsernameResult.UNKNOWN)
    }

    private external fun nativeResetPassword(username: String?)

    /**
     * No reply is read, so the caller learns nothing about whether the reset was accepted.
     */
    suspend fun resetPassword(username: String?) {
        cocosTaskRunner.call { nativeResetPassword(username) }
    }

    private external fun nativeGetDeviceId(): String

    private external fun nativeGetLocalUsers(page: Int, callback: WebSocketCallback)

    /**
     * An empty device id returns an empty page with isEnd true, so a pager stops without calling
     * the native request. This method has no runCatching, so call or parse failures propagate.
     */
    suspend fun getLocalUsers(page: Int): LocalUsersResponse {
        val id = cocosTaskRunner.get { nativeGetDeviceId() }
        if (id.isEmpty()) {
            return LocalUsersResponse()
        }

        return cocosTaskRunner.callback { nativeGetLocalUsers(page, it) }.let {
            val response = HTTPResponse.getRootAsHTTPResponse(it)
                .content(GetLocalUsersResponse()) as GetLocalUsersResponse
            val count = response.localUsersLength()
            // Entries are read by index from 0 up to localUsersLength, and each one is converted
            // with toUserModel.
            val users = (0 until count).map { i -> response.localUsers(i).toUserModel() }
            LocalUsersResponse(users, response.isEnd())
        }
    }

    private external fun nativeSuggestAvailableUsername(
        current: String?,
        callback: WebSocketCallback
    )

    /**
     * A missing name in the reply becomes an empty string rather than null, and failures are not
     * caught here.
     */
    suspend fun suggestAvailableUsername(current: String?): String =
        cocosTaskRunner.callback {
            nativeSuggestAvailableUsername(current, it)
        }.let {
            (HTTPResponse.getRootAsHTTPResponse(it).content(SuggestAvailableUsernameResponse()) as SuggestAvailableUsernameResponse)
                .name().orEmpty()
        }

    enum class CheckUsernameResult {
        AVAILABLE, TAKEN, UNACCEPTABLE, UNKNOWN
    }

    /**
     * The defaults mean no users and the last page, which is what getLocalUsers returns when there
     * is no device id.
     */
    data class LocalUsersResponse(
        val users: List<UserModel> = emptyList(),
        val isEnd: Boolean = true
    )

    /**
     * equals, hashCode and toString are written out by hand over both private fields, in the way a
     * data class would generate them.
     */
    class CreateUserResult(
        private val userModel: UserModel? = null,
        private val responseCode: Int = -1
    ) {
        /**
         * Success depends only on the user and ignores responseCode, so a non-EMPTY user counts as
         * success whatever code came with it.
         */
        val isSuccess: Boolean
            get() = userModel != null && userModel != UserModel.EMPTY

        /**
         * Codes 1 to 7 name a specific error, while 0, -1 and any other code give UnknownError, so
         * `error` is meaningful only when isSuccess is false.
         */
        val error: CreateUserError
            get() = when (responseCode) {
                1 -> CreateUserError.NameTakenError
                2 -> CreateUserError.NameUnacceptableError
                3 -> CreateUserError.PasswordUnacceptableError
                4 -> CreateUserError.FacebookTakenError
                5 -> CreateUserError.EmailInvalidError
                6 -> CreateUserError.SnapchatTakenError
                7 -> CreateUserError.AppleIdTakenError
                else -> CreateUserError.UnknownError
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateUserResult) return false

            if (userModel != other.userModel) return false
            if (responseCode != other.responseCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userModel?.hashCode() ?: 0
            // A null user contributes 0, so a default result hashes to 31 * 0 + (-1) = -1.
            result = 31 * result + responseCode
            return result
        }

        override fun toString(): String {
            return "CreateUserResult(userModel=$userModel, responseCode=$responseCode)"
        }

        /**
         * The errors extend RuntimeException, so callers can throw them; each is a singleton
         * object, so they can be compared by identity.
         */
        sealed class CreateUserError : RuntimeException() {
            object NameTakenError : CreateUserError()
            object NameUnacceptableError : CreateUserError()
            object PasswordUnacceptableError : CreateUserError()
            object EmailInvalidError : CreateUserError()
            object FacebookTakenError : CreateUserError()
            object SnapchatTakenError : CreateUserError()
            object AppleIdTakenError : CreateUserError()
            object UnknownError : CreateUserError()
        }
    }

    class LoginResult(
        private val userModel: UserModel? = null,
        private val responseCode: Int = -1
    ) {
        val isSuccess: Boolean
            get() = userModel != null && userModel != UserModel.EMPTY

        /**
         * This table is separate from CreateUserResult's: here code 1 means an incorrect password,
         * while there it means the name is taken.
         */
        val error: LoginError
            get() = when (responseCode) {
                1 -> LoginError.PasswordIncorrectError
                2 -> LoginError.FacebookNotExistError
                3 -> LoginError.SnapchatNotExistError
                4 -> LoginError.AppleIdNotExistError
                5 -> LoginError.DeviceNotExistError
                else -> LoginError.UnknownError
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginResult) return false

            if (userModel != other.userModel) return false
            if (responseCode != other.responseCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userModel?.hashCode() ?: 0
            result = 31 * result + responseCode
            return result
        }

        override fun toString(): String {
            return "LoginResult(userModel=$userModel, responseCode=$responseCode)"
        }

        sealed class LoginError : RuntimeException() {
            object PasswordIncorrectError : LoginError()
            /**
             * This is the only error that carries data, and no response code in `error` produces
             * it.
             */
            data class AccountNotFoundError(val username: String) : LoginError()
            object FacebookNotExistError : LoginError()
            object SnapchatNotExistError : LoginError()
            object AppleIdNotExistError : LoginError()
            object DeviceNotExistError : LoginError()
            object UnknownError : LoginError()
        }
    }
}
