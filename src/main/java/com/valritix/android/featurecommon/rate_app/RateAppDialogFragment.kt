/*
 * Shows a dialog asking the user to rate the app and routes each button, plus a tap outside, to
 * the scoped rate-app presenter, which stores the answer and, only for the rate choice, calls back
 * openPlayStore. The presenter is hooked to this fragment in onCreate, and presenter() defers each
 * call until that instance is ready for this fragment, so a click never reaches an unready
 * presenter.
 */
package com.valritix.android.featurecommon.rate_app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.autoAttachOnResumeOnBasePresenter
import com.pz.life.android.R

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class RateAppDialogFragment : BaseDialogFragment(), AutoScoped, RateAppPresenter.View {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            RateAppDialogFragment().show(fragmentManager, "RateAppDialogFragment")
        }
    }

    private fun presenter(func: RateAppPresenter.() -> Unit) = RateAppModule.rateAppPresenter.onReadyFor(this) { func(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RateAppModule.rateAppPresenter autoAttachOnResumeOnBasePresenter this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return dialog {
            image(R.layout.base_dialog_logo_image)
            title(org.cocos2dx.lib.R.string.rate_app_dialog_title)
            message(org.cocos2dx.lib.R.string.rate_app_dialog_message)
            primaryButton(org.cocos2dx.lib.R.string.rate_app_dialog_button_rate) { presenter { rateNow() } }
            secondaryButton(org.cocos2dx.lib.R.string.rate_app_dialog_button_later) { presenter { askLater() } }
            tertiaryButton(org.cocos2dx.lib.R.string.rate_app_dialog_button_never) { presenter { neverAskAgain() } }
            // Tapping outside counts as "later", so dismissing the dialog still records that
            // answer and starts the one-day wait before it can show again.
            onTapOutside { presenter { askLater() } }
        }
    }

    override fun openPlayStore() {
        // The market scheme needs a store app to handle it; when none does,
        // ActivityNotFoundException drops to the web page for the same package id.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pz.life.android")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pz.life.android")))
        }
    }

}
