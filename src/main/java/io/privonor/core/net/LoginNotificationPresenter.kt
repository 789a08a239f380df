/*
 * Shows a localized login notification over an activity, styled from stored config values: the
 * highlight color, whether to show an icon, and the icon URL.
 */
package io.privonor.core.net

import android.app.Activity
import android.graphics.Color
import io.privonor.R
import io.privonor.localization.Localization
import io.privonor.localization.LocalizationKey
import io.privonor.logger.JoeLogger
import io.privonor.utils.widget.notification.PrivonorNotification
import io.privonor.utils.widget.notification.PrivonorNotificationParam

class LoginNotificationPresenter(
    private val localization: Localization,
    private val configStateHolder: ConfigState,
    private val notification: PrivonorNotification
) {
    fun showLoginNotification(
        activity: Activity,
        notificationTitleKey: LocalizationKey,
        notificationDescriptionKey: LocalizationKey
    ) {
        // The icon is shown unless config turns it off; the icon URL and color string are read
        // without a fallback value.
        val showIcon = configStateHolder.storage.get("config_LoginNotificationShowIcon", true)
        val iconUrl = configStateHolder.storage.get("config_LoginNotificationIconURL")
        val colorString = configStateHolder.storage.get("config_bundle_highlightColor")
        // A fixed default color is used when no color is stored or the stored text fails to parse;
        // a parse failure is logged as a warning and does not stop the notification.
        var color = Color.parseColor("#390754")
        if (colorString != null) {
            try {
                color = Color.parseColor(colorString)
            } catch (e: Exception) {
                val logger: JoeLogger by LoggerHolder.logger
                logWithTags(logger.warn("Error parsing color"), arrayOf(LogTags.NOTIFICATION), e)
            }
        }
        val builder = PrivonorNotificationParam.Builder()
            .setTitle(localization.localizedStringFor(notificationTitleKey))
            .setDescription(localization.localizedStringFor(notificationDescriptionKey))
            .setPrimaryColor(color)

        // With the icon on, a bundled drawable is set alongside the URL.
        if (showIcon) {
            builder.setImageResource(R.drawable.rc_small)
                .setImageURL(iconUrl)
        }
        val notificationParam = builder.build()
        notification.show(activity, notificationParam)
    }
}
