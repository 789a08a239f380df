/*
 * A preference row whose layout holds three icon views, and tapping any of them opens an external
 * link. Click listeners are set again on every bind, before the base binding runs, and all three
 * go through openLink.
 */
package com.valritix.android.featuresettings.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.pz.life.android.R

class FindUsOnPreference @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    Preference(context, attributeSet, defStyleAttr) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val fb = holder.itemView.findViewById<View>(R.id.facebook)
        fb.setOnThrottledClickListener { openLink("http://links.example/facebook") }

        val insta = holder.itemView.findViewById<View>(R.id.instagram)
        insta.setOnThrottledClickListener { openLink("http://links.example/instagram") }

        val twitter = holder.itemView.findViewById<View>(R.id.twitter)
        // The URL for this icon is read from a string resource when tapped, not written here.
        twitter.setOnThrottledClickListener { openLink(context.getString(org.cocos2dx.lib.R.string.highrise_twitter)) }

        super.onBindViewHolder(holder)
    }

    /**
     * Builds a view intent from the URL and lets the system pick the app that handles it.
     */
    private fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }
}
