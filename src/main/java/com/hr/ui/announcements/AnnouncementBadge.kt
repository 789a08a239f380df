package com.hr.ui.announcements

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.hr.models.announcements.AnnouncementType
import com.valritix.android.commonui.extensions.getThemeColor
import org.cocos2dx.lib.R

/** The badge of the feed's announcements bar: the kind of the latest announcement. */
class AnnouncementBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setup(type: AnnouncementType) {
        isVisible = type != AnnouncementType.None
        text = when (type) {
            AnnouncementType.Post -> context.getString(R.string.post)
            AnnouncementType.Event -> context.getString(R.string.event)
            AnnouncementType.Contest -> context.getString(R.string.contest)
            AnnouncementType.None -> ""
        }
        backgroundTintList = ColorStateList.valueOf(context.getThemeColor(R.attr.colorAnnouncementBadge))
    }
}
