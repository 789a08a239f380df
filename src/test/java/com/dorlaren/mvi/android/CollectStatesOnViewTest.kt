package com.dorlaren.mvi.android

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.hr.spamdetected.SpamDetectedViewModel
import com.hr.spamdetected.SpamDetectedViewModel.Input
import com.hr.spamdetected.SpamDetectedViewModel.State
import com.hr.ui.spamdetected.SpamDetectedModule
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(HostRunner::class)
class CollectStatesOnViewTest {
    class StateView(context: Context) : View(context), ParentScoped

    @Test
    fun aViewGetsTheStatesWhileItIsAttached() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val view = StateView(activity).also { root.addView(it) }
        val received = mutableListOf<SpamDetectedViewModel.State>()
        lateinit var model: SpamDetectedViewModel
        SpamDetectedModule.spamDetectedViewModel.collectStatesOn(view) { _, state -> received += state }
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(view) { model = it }

        model.input(Input.Tick(3))
        shadowOf(Looper.getMainLooper()).idle()
        root.removeView(view)
        model.input(Input.Tick(2))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(State.Idle, State.CountingDown(3)), received)
    }
}
