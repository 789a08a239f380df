/*
 * Renders a text post as a colored panel with the author's full-body avatar and a see-more button.
 * setup must run after construction, once injection has filled feedBridge. It colors the panel and
 * text, then defers sizing to pre-draw callbacks so measured sizes exist. It also sends avatar
 * clicks to the outfit inspector and see-more clicks to a full expansion of the text.
 */
package com.valritix.android.feed.posts.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setMaxLinesToEllipsize
import com.valritix.android.commonui.extensions.isEllipsized
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorWithFallbackForTransparent
import com.valritix.android.databinding.FeedTextPostViewBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.feed.di.FeedFeatureComponent
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.user.model.PoseModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.outfitinspector.OutfitInspectorDialog
import com.hr.models.AvatarFullBodyBridgeImage

import javax.inject.Inject

class FeedTextPostView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @Inject
    lateinit var feedBridge: FeedBridge

    /**
     * Declared before the init block, so the layout is inflated before injection runs.
     */
    private val binding: FeedTextPostViewBinding = FeedTextPostViewBinding.inflate(layoutInflater, this)

    init {
        // Fills feedBridge, which setup reads, so setup is only valid once construction has
        // finished.
        FeedFeatureComponent.get().feedScreenComponent().inject(this)
    }

    fun setup(textPostBackgroundColor: Int, text: String, userModel: UserModel, outfit: List<ClothingModel>, pose: PoseModel?) {
        binding.root.setBackgroundColor(textPostBackgroundColor)
        // The text color depends only on the background color passed in.
        val textColor = feedBridge.getTextColorFromBackgroundColor(textPostBackgroundColor)
        binding.textPostText.setTextColorWithFallbackForTransparent(textColor)
        binding.textPostText.adjustTextLinksAvailability(userModel.canOpenLinksFromUser())
        binding.textPostText.setSocialText(text)
        // Sizing waits for the pre-draw pass because measured widths and heights are zero until
        // the views have been measured.
        binding.root.doOnPreDraw {
            // Text area spans the post width minus the see-more button and the vertical margins
            binding.textPostText.updateLayoutParams {
                // The height comes from the root's width, not its height, so the text area is
                // sized as if the panel were square. For example, width 1080, button height 120
                // and top margin 24 give 1080 - 120 - 48 = 912. Layout params without margins
                // count as 0.
                height = binding.root.measuredWidth - binding.seeMoreButton.measuredHeight - ((binding.textPostText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * 2
                // A second pre-draw waits for the new height to be laid out before working out how
                // many lines fit. The see-more button shows only when that cap actually cuts the
                // text.
                binding.textPostText.doOnPreDraw {
                    binding.textPostText.setMaxLinesToEllipsize()
                    binding.seeMoreButton.isVisible = binding.textPostText.isEllipsized()
                }
            }
        }

        // The same rebuilt user, wearing the passed outfit instead of its own, feeds both the
        // avatar image and the outfit inspector.
        val user = userModel.copy(outfit = outfit.toTypedArray()).toUser()
        binding.textPostAvatar.load(AvatarFullBodyBridgeImage(user, pose?.toPose()))

        binding.textPostAvatar.setOnGloballyThrottledClickListener {
            OutfitInspectorDialog.show(requireActivityFragmentManager, user)
        }
        binding.seeMoreButton.setOnThrottledClickListener {
            // Expanding removes the line cap and the ellipsis and lets the height wrap the
            // content, replacing the fixed height set during pre-draw sizing. The button hides
            // because nothing is cut any more.
            binding.seeMoreButton.isVisible = false
            binding.textPostText.maxLines = Int.MAX_VALUE
            binding.textPostText.ellipsize = null
            binding.textPostText.updateLayoutParams<LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
