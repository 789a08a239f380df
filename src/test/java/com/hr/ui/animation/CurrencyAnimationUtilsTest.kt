package com.hr.ui.animation

import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.hr.models.Currency
import com.hr.models.shop.CurrencyAnimation
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(HostRunner::class)
class CurrencyAnimationUtilsTest {

    /** A view played a second time starts that run once: the first call's step on loading its animation doesn't run again. */
    @Test
    fun aReusedAnimationViewStartsItsNextRunOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = LottieAnimationView(activity).also { activity.setContentView(it) }
        var played = false
        view.playCurrencyAnimation(Currency.Gold, CurrencyAnimation.Redeem, onStart = { played = true })
        idleUntil { played }
        var starts = 0
        view.playCurrencyAnimation(Currency.Gold, CurrencyAnimation.Redeem, onStart = { starts++ })
        idleUntil { starts > 0 }
        assertEquals(1, starts)
    }
}
