package com.hr.userGrab

import com.hr.localUser.LocalUserSource
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.Badge
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.Identifier
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.Tradable
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.UserGrabsBridge
import com.valritix.android.commonui.utils.ResourceUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import life.shank.android.AppContextModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment

/** A spin made on this device reaches the grab's live spin feed as the local user's, through the bridge's grab service. */
@RunWith(HostRunner::class)
class LocalSpinRecordTest {

    @Test
    fun aLocalSpinReachesTheLiveSpinsOfItsGrabAsTheLocalUsers() = runBlocking {
        AppContextModule.context = RuntimeEnvironment.getApplication()
        val spinner = User(UserId("user-1"), Username("ana"), Outfit(emptyList()), Privilege.Normal, Badge.None,
            SecondsTimestamp(0), false, false, false, false, false)
        val service: UserGrabService = com.valritix.android.bridge.UserGrabService(
            UserGrabsBridge(BridgeModule.cocosTaskRunner()),
            BridgeModule.roomBridge(),
            BridgeModule.localUserBridge(),
            object : LocalUserSource { override val localUser = flowOf(spinner) },
            ResourceUtils(RuntimeEnvironment.getApplication()),
        )
        val prize = AnyGameItem(GameItemId("gold-bar"), GameItemType.Furniture, Amount(2), null, null, null, null,
            IsAccountBound(false), Tradable(true), ItemMetadata.NULL, null, emptyList())
        val live = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { service.getGrabLiveSpinUpdates().first() }

        service.sendLocalSpinRecord(Identifier("grab-7"), listOf(prize))

        val record = live.await()
        assertEquals(Identifier("grab-7"), record.grabId)
        assertEquals(spinner, record.user)
        assertEquals(listOf(prize), record.itemsWon)
    }
}
