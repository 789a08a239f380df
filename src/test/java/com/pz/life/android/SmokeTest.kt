package com.pz.life.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The build's resource apk is what Robolectric loads: a string of src/main/res reads back through R. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmokeTest {
    @Test
    fun resourcesLinkedByAaptLoad() {
        assertEquals("App", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
