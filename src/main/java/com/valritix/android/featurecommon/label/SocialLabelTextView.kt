/*
 * Builds styled, tappable social text for this view: setSocialText joins an optional bold username
 * prefix with the body, while setMessageSocialText colours link ranges the caller supplies. Both
 * pass the builder through setClickableUsernames and then assign the result together with
 * ClickableMovementMethod. setSocialText also links hashtags. Every tappable range goes through
 * setClickableSpan. Username and hashtag taps push a route and then run the callback kept in the
 * onClick field.
 */
package com.valritix.android.featurecommon.label

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.valritix.android.commonui.DeepLinker
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.highrisetext.HrTagsExtractor
import com.valritix.android.commonui.navigation.NavigationKeys
import com.hr.models.FeedExploreRoute
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.ClickableMovementMethod
import com.hr.ui.deeplink.DeepLinkModule
import org.cocos2dx.lib.R

class SocialLabelTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    // What the screen component injects (SocialLabelTextView_MembersInjector).
    lateinit var deepLinker: DeepLinker

    fun setMessageSocialText(bodyText: CharSequence, links: List<SocialLabelLink>) {
        val ssb = SpannableStringBuilder(bodyText)
        links.forEach {
            // Link indices must lie within bodyText. Otherwise setSpan throws
            // IndexOutOfBoundsException.
            setClickableSpan(ssb, it.startIndex, it.endIndex, colorRes = getThemeColorRes(R.attr.colorSecondary)) { routeTo(it.url) }
        }

        //Username highlight
        setClickableUsernames(ssb)

        val spannable = SpannableString.valueOf(ssb)

        text = spannable
        movementMethod = ClickableMovementMethod.getInstance()
    }

    /**
     * Mention taps after setMessageSocialText still call whatever callback the last setSocialText
     * stored, or this no-op.
     */
    private var onClick: () -> Unit = {}

    fun setSocialText(bodyText: String, usernamePrefix: String = "", onClick: () -> Unit = {}) {
        this.onClick = onClick
        val ssb = SpannableStringBuilder()

        when {
            bodyText.isNotEmpty() && usernamePrefix.isNotEmpty() -> {
                ssb.append(usernamePrefix)
                ssb.append(" ")
                ssb.append(bodyText)
                // The prefix span covers only the prefix, so with prefix "ann" and body "hi" the
                // text is "ann hi" and characters 0 to 3 are bold and tappable.
                setClickableSpan(ssb, 0, usernamePrefix.length, bold = true) { onUsernameClicked(usernamePrefix) }
            }
            usernamePrefix.isNotEmpty() -> {
                ssb.append(usernamePrefix)
                setClickableSpan(ssb, 0, usernamePrefix.length, bold = true) { onUsernameClicked(usernamePrefix) }
            }
            bodyText.isNotEmpty() -> ssb.append(bodyText)
        }

        //Username highlight
        setClickableUsernames(ssb)

        // Hashtags are found in the joined text, so their indices already count the prefix and the
        // space.
        HrTagsExtractor().extractHashtagsWithIndices(ssb.toString()).forEach { hashTag ->
            val hashTagStartSpan = hashTag.start
            val hashTagEndSpan = hashTag.end
            val hashTagString = hashTag.value.trim()
            setClickableSpan(ssb, hashTagStartSpan, hashTagEndSpan, colorRes = getThemeColorRes(R.attr.colorSecondary)) { onHashTagClicked(hashTagString) }
        }

        val spannable = SpannableString.valueOf(ssb)

        text = spannable
        movementMethod = ClickableMovementMethod.getInstance()
        // These are set after the movement method, whose TextView setter switches clickability on,
        // so these values are the ones that remain.
        isClickable = false
        isLongClickable = false
    }

    private fun onUsernameClicked(tag: String) {
        NavigationModule.router().push(UsernameProfileRoute(Username(tag)))
        onClick()
    }

    private fun onHashTagClicked(tag: String) {
        NavigationModule.router().push(FeedExploreRoute(NavigationKeys.Feed.postListModeFromTaggedPosts, tag))
        onClick()
    }

    private fun setClickableSpan(ssb: SpannableStringBuilder, start: Int, end: Int, @ColorRes colorRes: Int = 0, bold: Boolean = false, onClick: () -> Unit) {
        val cs = object : ClickableSpan() {
            // This onClick is the parameter lambda, which shadows the field.
            override fun onClick(widget: View) = onClick()
            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the default link colour is never applied. Colour comes
                // only from the ForegroundColorSpan below.
                ds.isUnderlineText = false
            }
        }

        ssb.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        if (bold) ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // A colorRes of 0 means no colour span, and the text keeps the view's normal colour.
        if (colorRes != 0) {
            val color = ForegroundColorSpan(resources.getColor(colorRes))
            ssb.setSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    private fun routeTo(url: String) {
        DeepLinkModule.deepLinkService().openDeepLink(url)
    }

    fun adjustTextLinksAvailability(isAvailable: Boolean) {
        // The mask only affects text assigned after this call. Passing false leaves the mask as it
        // was and only disables link clicks.
        if (isAvailable) autoLinkMask = Linkify.ALL
        linksClickable = isAvailable
    }

    private fun setClickableUsernames(ssb: SpannableStringBuilder) {
        // Mentions are taken from the builder's current text, so callers must append all text
        // before calling this.
        val mentions = HrTagsExtractor().extractMentionedScreennamesWithIndices(ssb.toString())
        mentions.forEach { mention ->
            val mentionStartSpan = mention.start
            val mentionEndSpan = mention.end
            val mentionedUsername = mention.value.trim()
            setClickableSpan(ssb, mentionStartSpan, mentionEndSpan, colorRes = getThemeColorRes(R.attr.colorSecondary)) { onUsernameClicked(mentionedUsername) }
        }
    }

}
