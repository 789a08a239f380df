package com.pz.life.android

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pz.life.android.plugin.R
import com.unity3d.player.UnityPlayer

/**
 * The Unity player's activity on AppCompat, so the plug-ins can use the activity result and lifecycle
 * APIs: it hosts the player's view in the unity_player_activity layout and hands it the lifecycle.
 */
open class UnityPlayerAppCompatActivity : AppCompatActivity() {

    protected lateinit var unityPlayer: UnityPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unity_player_activity)
        unityPlayer = UnityPlayer(this)
        findViewById<FrameLayout>(R.id.unityPlayerContainer)!!.addView(unityPlayer)
        unityPlayer.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        unityPlayer.resume()
    }

    override fun onPause() {
        unityPlayer.pause()
        super.onPause()
    }

    override fun onDestroy() {
        unityPlayer.destroy()
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        unityPlayer.windowFocusChanged(hasFocus)
    }
}
