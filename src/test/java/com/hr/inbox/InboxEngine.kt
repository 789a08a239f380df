package com.hr.inbox

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import android.os.Looper
import java.time.Duration
import com.hr.localUser.LocalUserSource
import com.hr.models.Badge
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import engine.standin.ShadowFeedBridge
import engine.standin.ShadowInboxBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import kotlinx.coroutines.flow.flowOf
import life.shank.android.AppContextModule
import org.cocos2dx.lib.Cocos2dxActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The engine activity that hands the app's task runner its GL view, as the app's engine screen does. */
class InboxEngineActivity : Cocos2dxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        super.onCreate(savedInstanceState)
    }
}

/** Empties the server stand-in: Robolectric resets no @Config shadow's statics between tests. */
fun emptyInboxServer() {
    ShadowInboxBridge.reset()
    ShadowFeedBridge.reset()
    ShadowLocalUserBridge.reset()
    ShadowShopBridge.reset()
}

/** Starts the engine's view and builds the inbox bridge as the app's bridge module does. */
fun startInboxBridge(): InboxBridge {
    AppContextModule.context = RuntimeEnvironment.getApplication()
    Robolectric.buildActivity(InboxEngineActivity::class.java).setup()
    return InboxBridge(Cocos2dxShankModule.cocosTaskRunner(), ModelMapper())
}

/** The shop's bridge as the app's bridge component builds it, on the engine's task runner. */
fun engineShopBridge() = ShopBridge(
    Cocos2dxShankModule.cocosTaskRunner(), ModelMapper(),
    SharedPreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("billing", Context.MODE_PRIVATE), Gson()),
)

/** The server gives the local user a shirt of this id (tradable in the shop unless said). */
fun giveClothing(id: String, accountBound: Boolean = false, fromEvent: Boolean = false, tradable: Boolean = true,
    rarity: ItemRarityType = ItemRarityType.ItemRarity_Common) = ShadowLocalUserBridge.give(
    ClothingModel(id, 0, 1, 0, ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, id, id,
        ShopAttributesModel(null, rarity, tradable, 0, null, emptyArray(), null)),
        false, ItemMetadataModel(null, null, null), accountBound, false),
    fromEvent,
)

/** A signed-in user, as the local user source hands it to the inbox's view models. */
fun localUserSource(id: String) = object : LocalUserSource {
    override val localUser = flowOf(
        User(UserId(id), Username(id), Outfit(emptyList()), Privilege.Normal, Badge.None, SecondsTimestamp(0), false, false, false, false, false)
    )
}

/** Runs the main looper (its clock too, for the views' frames), where the view models and the task runner's answers run, until [done]. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }
}
