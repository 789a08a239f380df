/*
 * Base class giving plugins access to the current Unity activity and objects derived from it.
 * Every property reads UnityPlayer.currentActivity again on each access. Each one casts that
 * activity to AppCompatActivity, so the cast fails if no activity is set or the activity is of
 * another type.
 */
package com.pz.life.android

import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.unity3d.player.UnityPlayer

abstract class UnityPlugin {

    protected val activity: AppCompatActivity
        get() = UnityPlayer.currentActivity as AppCompatActivity

    protected val context: Context
        get() = activity

    protected val lifecycleScope: LifecycleCoroutineScope
        get() = activity.lifecycleScope

    protected val rootView: FrameLayout
        get() = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as FrameLayout

    protected val application: Application
        get() = activity.application
}
