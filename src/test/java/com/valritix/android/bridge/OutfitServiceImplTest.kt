package com.valritix.android.bridge

import android.app.Application
import android.os.Looper
import com.hr.models.ActivePalette
import com.hr.models.Clothing
import com.hr.models.ClothingShoppable
import com.hr.models.DescriptorId
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.ItemMetadata
import com.hr.models.OwnedAmount
import com.hr.models.WornAmount
import com.valritix.android.gluecodium.inventory.LocalUserOutfitNotifier
import com.valritix.android.gluecodium.inventory.OutfitService
import com.valritix.android.gluecodium.session.SessionContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import life.shank.android.AppContextModule
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The local user's outfit, set and read back through the bridge's outfit service and the engine stand-in. */
@RunWith(HostRunner::class)
class OutfitServiceImplTest {

    class EngineActivity : Cocos2dxActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private fun clothing(id: String, palette: Int, accountBound: Boolean) = Clothing(
        DescriptorId(id), ClothingShoppable.EMPTY, ActivePalette(palette), OwnedAmount(1), WornAmount(0),
        IsNew(false), ItemMetadata.NULL, IsAccountBound(accountBound), false,
    )

    /** Runs a bridge call off the main thread while the main looper, the engine's stand-in GL thread, keeps turning. */
    private fun <T> onEngine(call: suspend () -> T): T {
        val result: Deferred<T> = GlobalScope.async(Dispatchers.IO) { call() }
        val end = System.currentTimeMillis() + 5000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        return result.getCompleted()
    }

    @Test
    fun anOutfitSetByTheAppIsWornReadBackAndObserved() {
        AppContextModule.context = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(EngineActivity::class.java).setup()
        val service = OutfitServiceImpl(
            SessionContext.getCurrent().inventoryRepository,
            DescriptorBridge(BridgeModule.cocosTaskRunner()),
            OutfitService(),
            LocalUserOutfitNotifier.getCurrent(),
            BridgeModule.localUserBridge(),
        )
        val seen = mutableListOf<List<Clothing>>()
        val watching = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            service.observeLocalUserOutfitChanges().collect { seen += it }
        }

        assertTrue(onEngine { service.setOutfit(listOf(clothing("shirt-red", 2, false), clothing("hat-blue", 0, true)), null) })
        val worn = onEngine { service.getOutfit() }

        assertEquals(listOf("shirt-red", "hat-blue"), worn.map { it.id.value })
        assertEquals(2, worn[0].activePalette.value)
        assertTrue(worn[1].accountBound.value)
        assertEquals(listOf("shirt-red", "hat-blue"), seen.single().map { it.id.value })
        watching.cancel()
    }
}
