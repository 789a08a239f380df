package com.valritix.android.search.user

import android.os.Bundle
import android.os.Looper
import com.valritix.android.HostRunner
import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel
import com.valritix.android.featurecommon.usersearch.UserSearchResultViewModel
import com.valritix.android.search.FeedSearchModule
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowSearchBridge
import life.shank.Scope
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
@RunWith(HostRunner::class)
@Config(shadows = [ShadowSearchBridge::class, ShadowOnboardingBridge::class])
class UserSearchPresenterTest {

    @Test
    fun typedTextFindsTheUsersWhoseNameHoldsIt() {
        ShadowOnboardingBridge.reset() // accounts other tests made stay in the stand-in's statics
        listOf("Ann", "joanna", "bob").forEach { ShadowOnboardingBridge.addAccount(it, "pw") }
        Robolectric.buildActivity(SearchEngineActivity::class.java).setup()
        val presenter = FeedSearchModule.userSearchPresenter(Scope("search screen"))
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
