/*
 * Preference row that, on each bind, fills a version label and a tappable terms-and-privacy text.
 * The label is a localized line plus a fixed version string and may gain a server suffix.
 * LocalizationParser builds the second text with two clickable spans, and both views are set
 * before the superclass bind runs.
 */
package com.valritix.android.featuresettings.main

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.goToURL
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.view.LinkTouchMovementMethod
import com.valritix.android.extensions.getDefaultServer
import com.valritix.android.platformutils.PlatformUtils
import com.hr.models.Server
import org.cocos2dx.lib.R

class VersionInfoPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr)  {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Both URLs are read on each bind and captured by the click lambdas below.
        val termsUrl = context.getString(R.string.terms_of_service_url)
        val privacyUrl = context.getString(R.string.privacy_policy_url)

        var versionInfo = context.getString(R.string.made_with_love_and_pizza) + "\n v1.49.2 (834)"
        val defaultServer = getDefaultServer()

        // When Server.MULTIPLE's name equals "prod", the natively saved server is appended;
        // otherwise a default server other than PROD is appended by name.
        if("prod" == Server.MULTIPLE.server) {
            versionInfo += " @" + PlatformUtils.nativeGetSavedServer()
        } else if(defaultServer != Server.PROD) {
            versionInfo += " @" + defaultServer.server
        }
        holder.itemView.findViewById<TextView>(com.pz.life.android.R.id.versionText).text = versionInfo
        holder.itemView.findViewById<TextView>(com.pz.life.android.R.id.privacyPolicy).apply {
            // Each composite-to-create block styles one span bold in the theme's primary color
            // with its own click handler: terms first, then privacy.
            text = LocalizationParser(context.getString(R.string.terms_and_privacy_policy))
                .composite()
                .bold(context)
                .textColor(getThemeColor(com.applovin.sdk.R.attr.colorPrimary))
                .click({
                    context.goToURL(termsUrl)
                })
                .create()
                .composite()
                .bold(context)
                .textColor(getThemeColor(com.applovin.sdk.R.attr.colorPrimary))
                .click({
                    context.goToURL(privacyUrl)
                })
                .create()
                .parse()
            // Installs the touch handling that the clickable spans rely on.
            movementMethod = LinkTouchMovementMethod.getInstance()
        }

        super.onBindViewHolder(holder)
    }
}
