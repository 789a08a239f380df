package com.valritix.android.search.user

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.hr.Clock
import com.hr.analytics.Analytics
import com.hr.models.IapPrice
import com.hr.models.Timestamp
import com.hr.models.analytics.Event
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import com.valritix.android.di.CommonComponent
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel
import com.valritix.android.featurecommon.usersearch.UserSearchResultViewModel
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowSearchBridge
import life.shank.android.AppContextModule
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The engine screen that hands the app's task runner its GL view. */
class SearchEngineActivity : Cocos2dxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        super.onCreate(savedInstanceState)
    }
}

/** The search screen's user tab: typed text finds the server's users by name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowSearchBridge::class, ShadowOnboardingBridge::class])
class UserSearchPresenterTest {

    @Test
    fun typedTextFindsTheUsersWhoseNameHoldsIt() {
        listOf("Ann", "joanna", "bob").forEach { ShadowOnboardingBridge.addAccount(it, "pw") }
        val app = RuntimeEnvironment.getApplication()
        AppContextModule.context = app
        CommonComponent.initAndGet(app)
        Robolectric.buildActivity(SearchEngineActivity::class.java).setup()
        val clock = Clock { Timestamp(0) }
        val presenter = UserSearchPresenter(
            SearchBridge(Cocos2dxShankModule.cocosTaskRunner(), ModelMapper()),
            CommonFeatureShankModule.searchViewModelMapper(),
            object : Analytics(clock) {
                override fun send(event: Event, extraAttributes: Map<String, Any>) = Unit
                override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
            }
        )
        val shown = mutableListOf<List<BaseUserSearchViewModel>>()
        presenter.attach(object : UserSearchContract.View {
            override fun fetchingData(fetching: Boolean) = Unit
            override fun render(viewModels: List<BaseUserSearchViewModel>) { shown += viewModels }
        })
        fun idleUntilShown(count: Int) {
            val end = System.currentTimeMillis() + 5000
            while (shown.size < count && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
        }
        idleUntilShown(1)
        presenter.searchTextChanged("AN"); idleUntilShown(2)
        assertEquals(listOf("Ann", "joanna"), shown.last().map { (it as UserSearchResultViewModel).userModel.name })
    }
}
