/*
 * Assembles a UserModel for the local user from four LocalUserBridge sources. The id and username
 * come from rxSingle coroutine blocks, and the equipped clothing and privilege come from existing
 * Singles. Single.zip emits only once all four succeed and fails if any one fails.
 */
package com.valritix.android.usecase.profile

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserModel

import io.reactivex.Single

import kotlinx.coroutines.rx2.rxSingle
import javax.inject.Inject

class FetchLocalUserUseCase @Inject constructor(
    private val localUserBridge: LocalUserBridge
) {

    /**
     * Each call rebuilds the model from the bridge; every other constructor argument is fixed:
     * null, 0, UserBadge_NONE and five false flags, none of them read from the bridge.
     */
    fun execute(): Single<UserModel> {
        return Single.zip(
            rxSingle { localUserBridge.getLocalUserId() },
            rxSingle { localUserBridge.getLocalUsername() },
            localUserBridge.getEquippedClothing(),
            localUserBridge.getPrivilege(),
            { userId, username, clothing, privilege ->
                UserModel(
                    userId,
                    username,
                    clothing,
                    null,
                    0,
                    UserBadge.UserBadge_NONE,
                    privilege,
                    false,
                    false,
                    false,
                    false,
                    false
                )
            }
        )
    }
}
