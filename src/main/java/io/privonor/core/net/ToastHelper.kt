/*
 * Builds and shows a reward toast from a ReportState. showRewardToast loads the partner bitmap
 * named by its state and the bitmap for the app's own package name, inflates the reward layout,
 * fills the icon, amount and label views and hands the view to postToast, which posts showToast to
 * the main looper. showRewardToast and showToast catch and report their own exceptions, so a
 * failure just drops the toast.
 */
package io.privonor.core.net

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.privonor.sdk.R
import java.util.Locale

/**
 * Shows a toast with the partner and publisher icons after a reward has been claimed.
 * The toast itself is shown with the app context on the main thread.
 */
internal object ToastHelper {

    fun showRewardToast(
        context: Context,
        viewRewardNotification: ReportState
    ) {
        try {
            val partnerIcon = BitmapUtils.loadBitmap(context, viewRewardNotification.state)
            val bitmapImage = BitmapUtils.loadBitmap(context, context.packageName)
            // If either bitmap cannot be loaded, nothing is shown and nothing is logged.
            if (partnerIcon == null || bitmapImage == null) return

            val v = LayoutInflater
                .from(context)
                .inflate(R.layout.privonor_sdk_reward_toast, null)
            try {
                val background = v.background
                // Tints the layout background white with SRC_ATOP; a failure here, including a
                // null background, is only logged and the toast still goes ahead.
                background.setColorFilter(
                    Color.parseColor(
                        "#FFFFFF"
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
            } catch (e: Exception) {
                Logging.logger.warn("Could not parse color #FFFFFF")
                    .withTag(LogTags.TOAST)
                    .withError(e)
                    .log()
            }

            val publisherIconView = v.findViewById<ImageView>(R.id.publisher_icon_view)
            val publisherLogo: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmapImage)
            publisherLogo.isCircular = true
            publisherIconView.setImageDrawable(publisherLogo)

            val partnerLogoView = v.findViewById<ImageView>(R.id.partner_icon_view)
            val partnerLogo = RoundedBitmapDrawableFactory.create(context.resources, partnerIcon)
            partnerLogo.isCircular = true
            partnerLogoView.setImageDrawable(partnerLogo)
            val rewardAmountView = v.findViewById<TextView>(R.id.reward_amount_view)
            // Example: a value of 50 shows as "+50"; %s uses the value's string form.
            val amountString =
                String.format(Locale.getDefault(), "+%s", viewRewardNotification.value)
            rewardAmountView.text = amountString
            val currencyView = v.findViewById<TextView>(R.id.currency_view)
            currencyView.text = viewRewardNotification.label
            // Posting lets this method be called from any thread; showToast runs later on the main
            // thread, after this method has returned.
            postToast(context, v)
        } catch (e: Exception) {
            LogHelper.report(
                Logging.logger.warn("Unexpected error in toastReward"),
                arrayOf(LogTags.TOAST),
                e
            )
        }
    }

    fun showToast(
        applicationContext: Context,
        v: View
    ) {
        try {
            // Built on the application context of whatever context is passed, placed at the top
            // centre with no offset and shown for the long duration.
            val toast = Toast(applicationContext.applicationContext)
            toast.view = v
            toast.setGravity(Gravity.TOP or Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_LONG
            toast.show()
        } catch (e: Exception) {
            LogHelper.report(
                Logging.logger.warn("Unexpected error in toast"),
                arrayOf(LogTags.TOAST),
                e
            )
        }
    }

    fun postToast(context: Context, v: View) {
        Handler(context.mainLooper).post { showToast(applicationContext = context, v = v) }
    }
}
