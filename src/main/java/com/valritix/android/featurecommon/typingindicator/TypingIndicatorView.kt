/*
 * Shows a label naming who is typing, driven by an in-memory list of usernames. insertUsername and
 * removeUsername change the list, rebuild the text and show or hide the label. One or two names go
 * through a localized template that is run through bold formatting, and three or more fall back to
 * a generic message. reset clears the list and the text but leaves visibility unchanged.
 */
package com.valritix.android.featurecommon.typingindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.TypingIndicatorViewBinding
import org.cocos2dx.lib.R

class TypingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = TypingIndicatorViewBinding.inflate(layoutInflater, this)
    /**
     * Duplicates are kept, and remove drops only the first match, so a name inserted twice needs
     * two removals before the label hides.
     */
    private val typingUsers = mutableListOf<String>()

    fun insertUsername(username: String) {
        typingUsers.add(username)
        constructText()
        binding.typingLabel.visibility = View.VISIBLE
    }

    fun removeUsername(username: String) {
        typingUsers.remove(username)
        if (typingUsers.isEmpty()) {
            binding.typingLabel.visibility = View.GONE
        } else {
            constructText()
        }
    }

    private fun constructText() {
        if (typingUsers.isNotEmpty()) {
            // With two users these are the two entries, e.g. ["ann", "bob"] gives "Ann" and "Bob".
            // With one user both hold the same name.
            val firstUser = typingUsers.firstOrNull()?.capitalize()
            val lastUser = typingUsers.lastOrNull()?.capitalize()
            binding.typingLabel.text =
                if (typingUsers.size == 1)
                    LocalizationParser(getHrString(R.string.user_is_typing, firstUser.orEmpty())).bold(context).parse()
                else if (typingUsers.size == 2)
                    LocalizationParser(getHrString(R.string.users_are_typing, firstUser.orEmpty(), lastUser.orEmpty())).bold(context).bold(context).parse()
                else
                    getHrString(R.string.several_people_are_typing)
        }
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        binding.typingLabel.setTextColor(resources.getColor(colorRes))
    }

    /**
     * Visibility is not touched, so a label that was visible stays visible, with empty text, until
     * the next removeUsername.
     */
    fun reset() {
        typingUsers.clear()
        binding.typingLabel.text = ""
    }
}
