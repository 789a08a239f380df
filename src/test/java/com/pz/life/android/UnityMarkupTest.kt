package com.pz.life.android

import android.app.Application
import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "unity/AndroidManifest.xml")
class UnityMarkupTest {
    private fun roundTrip(markup: String) = UnityMarkupBuilder.build(UnityMarkupParser.parse(markup))

    @Test
    fun markupFromTheEngineIsSentBackUnchanged() {
        for (markup in listOf(
            "<b>Hi</b> there",
            "say <color=#FF0000FF>red</color> now",
            "hey <link=user:1>Ann</link>!",
            "<b><color=#00FF00FF>go</color></b>",
            "<link=user:2><b>Bob</b></link> and me",
            "<link=user:3><b><color=#0000FFFF>Cy</color></b></link>",
            "<b>a <color=#FF0000FF>b</color></b>",
        )) {
            assertEquals(markup, roundTrip(markup))
        }
    }

    @Test
    fun parsedMarkupShowsPlainText() {
        assertEquals("Hi Ann red", UnityMarkupParser.parse("<b>Hi</b> <link=user:1>Ann</link> <color=#FF0000FF>red</color>").toString())
        assertEquals("<color=#nothex>x", UnityMarkupParser.parse("<color=#nothex>x").toString())
    }

    @Test
    fun editingInsideALinkRemovesTheWholeLink() {
        val text = SpannableStringBuilder(UnityMarkupParser.parse("hi <link=user:1>Ann</link>!"))
        var edited: CharSequence? = null
        UnityMarkupParser.detectEditedLinks(text, 4, 1) { edited = it }
        assertEquals("hi !", edited.toString())
    }
}
