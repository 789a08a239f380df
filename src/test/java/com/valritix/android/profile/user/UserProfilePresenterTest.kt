package com.valritix.android.profile.user

import android.os.Looper
import com.hr.models.LocalUserProfileRequest
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.profile.di.ProfileFeatureComponent
import com.valritix.android.search.user.SearchEngineActivity
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowUserBridge
import java.lang.reflect.Proxy
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My profile: once signed in, the profile screen shows the signed-in account as the local user's own. */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowUserBridge::class, ShadowLocalUserBridge::class, ShadowOnboardingBridge::class])
class UserProfilePresenterTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun mySignedInAccountIsShownAsMyOwnProfile() {
        val annId = ShadowOnboardingBridge.addAccount("ann", "pw")
        Robolectric.buildActivity(SearchEngineActivity::class.java).setup()
        val login = GlobalScope.async { BridgeModule.onboardingBridge().login("ann", "pw") }
        idleUntil { login.isCompleted }

        val fragment = UserProfileFragment()
        ProfileFeatureComponent.get().profileScreenComponent().inject(fragment)
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserProfileContract.View::class.java)) { _, method, args ->
            calls += method.name to args.orEmpty().toList(); null
        } as UserProfileContract.View
        @Suppress("UNCHECKED_CAST")
        (fragment.presenter as BasePresenter<UserProfileContract.View>).attachView(view)

        fragment.presenter.fetchUserProfile(LocalUserProfileRequest)
        idleUntil { calls.any { it.first == "showCrewData" } }
        val (profile, isOwn) = calls.first { it.first == "showProfileInfo" }.second
        assertEquals(annId, (profile as ProfileModel).userStatus.user.userId)
        assertEquals(true, isOwn)
    }
}
