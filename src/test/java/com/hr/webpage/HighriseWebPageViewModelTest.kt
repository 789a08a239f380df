package com.hr.webpage

import android.app.Application
import android.os.Looper
import com.hr.models.webpage.WebPageLoginConfiguration
import com.hr.models.webpage.WebPageUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web page opens at the plain url, or at the one the login hands back when it needs a login. */
@RunWith(HostRunner::class)
class HighriseWebPageViewModelTest {

    private val service = object : WebPageService {
        override fun getDefaultConfiguration(relativePath: String) =
            WebPageLoginConfiguration("https://web.example/$relativePath", "web.example", "/token")

        override fun buildWebPageUrl(configuration: WebPageLoginConfiguration) =
            WebPageUrl(configuration.redirectUrl, configuration.redirectUrl)

        override suspend fun loginToWeb(configuration: WebPageLoginConfiguration) =
            WebPageUrl(configuration.redirectUrl, "${configuration.redirectUrl}?token=t1")
    }

    private fun loadedUrl(relativePath: String, requiresLogin: Boolean): HighriseWebPageViewModel.State {
        val model = HighriseWebPageViewModel(service)
        model.init(relativePath, requiresLogin)
        shadowOf(Looper.getMainLooper()).idle()
        return model.state
    }

    @Test
    fun aPageThatNeedsALoginOpensAtTheLoggedInUrl() {
        assertEquals(HighriseWebPageViewModel.State.Loaded("https://web.example/shop"), loadedUrl("shop", false))
        assertEquals(HighriseWebPageViewModel.State.Loaded("https://web.example/shop?token=t1"), loadedUrl("shop", true))
    }
}
