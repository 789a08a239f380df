/*
 * Builds a text-post composer whose look follows states collected from a shared composer view
 * model. Idle only disables the inputs. Initializing hides the content. Failed turns the error
 * text into a retry button. Initialized lays out the editor, avatar, toolbar and color picker.
 * Typing, color picks and button taps go back to the model through onReadyFor, so each is
 * delivered only once the model is ready for this view. Private fields remember the avatar,
 * background color and keyboard request already applied, so repeated states skip that work.
 * Detaching clears them, so a reattached view applies everything again.
 */
package com.valritix.android.feed.compose.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getTextColorWithFallbackForTransparent
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorWithFallbackForTransparent
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.databinding.ComposeTextPostViewBinding
import com.valritix.android.featurecommon.autocomplete.AutocompleteController
import com.valritix.android.featurecommon.autocomplete.Default
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.feed.compose.ComposePostModule
import com.valritix.android.jmodel.feed.model.EditableTextPost
import com.valritix.android.jmodel.feed.model.NewTextPost
import com.valritix.android.jmodel.feed.model.PostMessage
import com.hr.models.BackgroundColor
import com.hr.models.Image
import com.hr.models.PosePickerRoute
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class ComposeTextPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding by lazy { ComposeTextPostViewBinding.bind(this) }
    /**
     * Lazy so the binding exists before first use. Each text change the controller reports is
     * wrapped in a PostMessage and sent to the model once it is ready for this view.
     */
    private val messageTextViewController by lazy {
        TextViewController(binding.messageEditText) { text ->
            ComposePostModule.composeTextPostViewModel.onReadyFor(this) { model ->
                model.setMessage(PostMessage(text))
            }
        }
    }

    init {
        // Wrapped in doNotInEditMode so layout previews never start collecting from the view
        // model.
        doNotInEditMode {
            ComposePostModule.composeTextPostViewModel.collectStatesOn(this) { model, state ->
                when (state) {
                    // Idle only disables inputs and leaves visibility as the previous state set
                    // it.
                    ComposeTextPostViewModel.State.Idle -> lockViews()
                    is ComposeTextPostViewModel.State.Initializing -> showInitializing()
                    is ComposeTextPostViewModel.State.Failed -> showFailed(model)
                    is ComposeTextPostViewModel.State.Initialized -> showInitialized(state)
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Listeners are attached here rather than in init because the binding needs the inflated
        // children.
        binding.imagePostButton.setOnThrottledClickListener {
            ComposePostModule.composeTextPostViewModel.onReadyFor(this) { model ->
                model.doImagePost()
            }
        }

        binding.videoPostButton.setOnThrottledClickListener {
            ComposePostModule.composeTextPostViewModel.onReadyFor(this) { model ->
                model.doVideoPost()
            }
        }

        // The close and toggle buttons both call toggleColors; showInitialized shows only one of
        // them, based on colorsExpanded.
        binding.colorPickerCloseButton.setOnThrottledClickListener {
            ComposePostModule.composeTextPostViewModel.onReadyFor(this) { model ->
                model.toggleColors()
            }
        }
        binding.colorPickerToggleButton.setOnThrottledClickListener {
            ComposePostModule.composeTextPostViewModel.onReadyFor(this) { model ->
                model.toggleColors()
            }
        }
        binding.colorPickerLayout.setOnColorSelectedListener(object : ColorPickerLayout.OnColorSelectedListener {
            override fun onColorSelected(index: Int, color: Int) {
                ComposePostModule.composeTextPostViewModel.onReadyFor(this@ComposeTextPostView) { model ->
                    model.selectColor(BackgroundColor(color))
                }
            }
        })
        // Adds user autocomplete to the message editor with the Default configuration.
        AutocompleteController.autocompleteUsersOn(binding.messageEditText, Default)
    }

    /**
     * Makes sure the keyboard is requested at most once per attachment to the window.
     */
    private var keyboardShown = false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing these caches makes the next Initialized state reload the avatar and reapply the
        // colors.
        loadedAvatarImage = null
        loadedBackgroundColor = null
        keyboardShown = false
    }

    internal fun showInitializing() {
        binding.messageEditText.visibility = View.GONE
        binding.avatarImageView.visibility = View.GONE
        binding.errorTextView.visibility = View.GONE
        binding.bottomToolbar.visibility = View.GONE
        binding.colorPickerLayout.visibility = View.GONE
        // Removes any retry handler that showFailed attached.
        binding.errorTextView.setOnClickListener(null)
    }

    internal fun showFailed(model: ComposeTextPostViewModel) {
        binding.messageEditText.visibility = View.GONE
        binding.avatarImageView.visibility = View.GONE
        binding.errorTextView.visibility = View.VISIBLE
        binding.bottomToolbar.visibility = View.GONE
        binding.colorPickerLayout.visibility = View.GONE
        // The error view doubles as a retry button; the click calls retry on the model passed in
        // with this state.
        binding.errorTextView.text = context.getHrString(R.string.retry)
        binding.errorTextView.setOnThrottledClickListener { model.retry() }
    }

    private var loadedAvatarImage: Image? = null
    private var loadedBackgroundColor: BackgroundColor? = null
    /**
     * Called on every Initialized state and reapplies the full layout each time; only the cached
     * avatar, color and keyboard steps are skipped when unchanged.
     */
    internal fun showInitialized(state: ComposeTextPostViewModel.State.Initialized) {
        if (state.isLocked) {
            lockViews()
        } else {
            unlockViews()
        }

        binding.messageEditText.visibility = View.VISIBLE
        binding.avatarImageView.visibility = View.VISIBLE
        // Here the error view shows validation errors rather than the retry prompt.
        binding.errorTextView.visibility = if (state.textPost.error != null) View.VISIBLE else View.GONE
        binding.bottomToolbar.visibility = View.VISIBLE
        binding.colorPickerToggleButton.visibility = if (!state.colorsExpanded) View.VISIBLE else View.GONE
        binding.colorPickerCloseButton.visibility = if (state.colorsExpanded) View.VISIBLE else View.GONE
        binding.colorPickerLayout.visibility = if (state.colorsExpanded) View.VISIBLE else View.GONE
        // Example: editing an existing post, which is not a NewTextPost, hides both the image and
        // video buttons. For a new post, the image button is also hidden while the colors are
        // expanded.
        binding.imagePostButton.visibility =
                if (state.textPost is NewTextPost && !state.colorsExpanded) View.VISIBLE else View.GONE
        binding.videoPostButton.visibility =
                if (state.textPost is NewTextPost) View.VISIBLE else View.GONE

        // A too-long message shows the limit from maxAllowedLength. No error gives an empty
        // string.
        binding.errorTextView.text = when (val error = state.textPost.error) {
            is EditableTextPost.Error.MessageIsTooLong ->
                context.getHrString(R.string.char_count_limit, error.maxAllowedLength)
            null -> ""
        }
        // Drops the retry click handler that a previous Failed state may have left behind.
        binding.errorTextView.setOnClickListener(null)

        messageTextViewController.setText(state.textPost.message.value)

        binding.avatarImageView.setOnThrottledClickListener {
            // The listener is replaced on every state, so it always opens the pose picker with the
            // current post's pose.
            NavigationModule.router().push(PosePickerRoute(state.textPost.pose))
        }

        // Compares against the last applied image so an unchanged avatar is not reloaded on every
        // state.
        if (loadedAvatarImage != state.avatarImage) {
            loadedAvatarImage = state.avatarImage
            binding.avatarImageView.load(state.avatarImage)
        }

        // Text and hint colors are reapplied only when the background color changes.
        if (loadedBackgroundColor != state.textPost.color) {
            loadedBackgroundColor = state.textPost.color
            binding.postContentContainer.setBackgroundColor(state.textPost.color.value)
            // The hint uses the state's text color with alpha 100 out of 255, about 39% opacity.
            binding.messageEditText.setTextColorWithFallbackForTransparent(state.textColor.value)
            binding.messageEditText.setHintTextColor(
                ColorUtils.setAlphaComponent(
                    context.getTextColorWithFallbackForTransparent(state.textColor.value),
                    100
                )
            )
        }

        // The picker is filled only once, with the current post color selected
        if (binding.colorPickerLayout.isEmpty()) {
            binding.colorPickerLayout.clear()
            state.availableColors.reversed().forEach { binding.colorPickerLayout.addColor(it.value) }
            binding.colorPickerLayout.selectItem(state.availableColors.indexOf(state.textPost.color))
        }

        // The keyboard opens only for the first unlocked Initialized state. It is posted so it
        // runs after the current layout pass instead of during state handling.
        if (!keyboardShown && !state.isLocked) {
            keyboardShown = true
            binding.messageEditText.post { binding.messageEditText.showKeyboard() }
        }
    }

    /**
     * Only the enabled flags change; visibility is left as it is, so locked views stay on screen.
     */
    internal fun lockViews() {
        binding.messageEditText.isEnabled = false
        binding.errorTextView.isEnabled = false
        binding.bottomToolbar.isEnabled = false
    }

    private fun unlockViews() {
        binding.messageEditText.isEnabled = true
        binding.errorTextView.isEnabled = true
        binding.bottomToolbar.isEnabled = true
    }
}
