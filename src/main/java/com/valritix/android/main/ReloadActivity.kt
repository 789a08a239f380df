/*
 * Restarts the main screen: it shows a reload layout, finishes itself and launches MainActivity,
 * so it does not stay on the back stack.
 */
package com.valritix.android.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pz.life.android.R

class ReloadActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reload)
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
