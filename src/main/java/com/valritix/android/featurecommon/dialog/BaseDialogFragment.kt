/*
 * Builds a dialog's view from a builder that describes an image, a top-end button, a title, a
 * message and a list of parts, wires each interactive piece to a click or switch handler, and
 * plays an entry animation just before the first draw. The builder comes either as a parcelable
 * argument set by show and read in onCreateView, or from a subclass through dialog { }; both paths
 * end in buildDialogView. Actions either reach the target fragment through DialogFragmentCallback
 * or invoke a lambda, and either kind may dismiss the dialog afterwards. Tags set while building
 * let the accessors at the bottom find parts again with findViewWithTag. prepareForAnimation must
 * run before animate, since animate only restores the values it sets.
 */
package com.valritix.android.featurecommon.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.BaseDialogFragmentBinding
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.DialogAction
import com.pz.life.android.R

open class BaseDialogFragment : DialogFragment() {

    /**
     * Read from the arguments on every access, so requireArguments throws if no arguments were
     * set; a bundle without ARG_BUILDER yields null.
     */
    private val builder: CallbackDialogBuilder?
        get() = requireArguments().getParcelable(ARG_BUILDER)

    /**
     * buildDialogView overwrites this with the builder's value, so a value set before the view is
     * built does not last when a builder is used.
     */
    var autoAnimate: Boolean = true
    /**
     * Set before animate starts, so the automatic entry animation runs at most once per fragment
     * instance, even if onViewCreated runs again; prepareForAnimation still runs each time.
     */
    protected var animated = false

    /**
     * Defaults to true and is changed and read only through the two methods below.
     */
    private var allowDismissOnBackground = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no builder, the fragment has no content view.
        return builder?.let { builder ->
            buildDialogView(builder)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback runs once, after layout and right before the first frame, so measuredHeight
        // is already known in prepareForAnimation and the hidden state is set before anything
        // shows.
        OneShotPreDrawListener.add(view) {
            prepareForAnimation()
            // With autoAnimate false, the views stay in their hidden starting state until a
            // subclass calls animate itself.
            if (autoAnimate && !animated) {
                animated = true
                animate()
            }
        }
    }

    /**
     * Sets the starting values that animate reverses: zero alpha and 0.1 scale for the card, the
     * image container and the top parts container, plus a transparent overlay. The image container
     * also starts lower by its own measured height, so a 120 px container begins 120 px down and
     * slides up to 0.
     */
    open fun prepareForAnimation() {
        val dialogCardView = getDialogCardView()
        val dialogImageContainer = getDialogImageContainer()
        val dialogOverlayView = getDialogOverlayView()
        dialogCardView?.alpha = 0f
        dialogCardView?.scaleX = 0.1f
        dialogCardView?.scaleY = 0.1f
        dialogImageContainer?.alpha = 0f
        dialogImageContainer?.scaleX = 0.1f
        dialogImageContainer?.scaleY = 0.1f
        dialogImageContainer?.translationY = dialogImageContainer?.measuredHeight?.toFloat() ?: 0f
        dialogOverlayView?.alpha = 0f
        getDialogPartsTopContainer()?.alpha = 0f
        getDialogPartsTopContainer()?.scaleX = 0.1f
        getDialogPartsTopContainer()?.scaleY = 0.1f
    }

    fun setAllowDismissOnBackground(allowDismissOnBackground: Boolean) {
        this.allowDismissOnBackground = allowDismissOnBackground
    }

    fun allowDismissOnBackground(): Boolean {
        return allowDismissOnBackground
    }

    companion object {
        private const val ARG_BUILDER = "ARG_BUILDER"
        private const val VIEW_IMAGE = "BaseDialogFragment_VIEW_IMAGE"
        private const val VIEW_TITLE = "BaseDialogFragment_VIEW_TITLE"
        private const val VIEW_MESSAGE = "BaseDialogFragment_VIEW_MESSAGE"
        private const val VIEW_WALLET = "BaseDialogFragment_VIEW_WALLET"
        private const val VIEW_TOP_END_BUTTON = "BaseDialogFragment_VIEW_TOP_END_BUTTON"

        internal fun show(fragment: Fragment, builder: CallbackDialogBuilder) {
            val dialog = BaseDialogFragment()
            dialog.setTargetFragment(fragment, 0)
            // The builder must be parcelable, because it travels in the arguments bundle and the
            // builder property reads it back from there.
            dialog.arguments = bundleOf(ARG_BUILDER to builder)
            dialog.isCancelable = builder.cancelable
            // The calling fragment becomes the target, so actions and dismissal are reported to it
            // only if it implements DialogFragmentCallback; isCancelable comes from the builder.
            dialog.show(fragment.parentFragmentManager, "BaseDialogFragment")
        }
    }

    /**
     * Lets a subclass describe its dialog with a receiver lambda and reuse the same build path;
     * this builder is not written into the arguments.
     */
    protected fun dialog(block: LambdaDialogBuilder.() -> Unit): View {
        val builder = LambdaDialogBuilder()
        block(builder)
        return buildDialogView(builder)
    }

    @SuppressLint("InflateParams")
    private fun buildDialogView(builder: DialogBuilder): View {
        // Assigned here so the flag is in place before the pre-draw listener in onViewCreated
        // reads it.
        autoAnimate = builder.autoAnimate
        val binding = BaseDialogFragmentBinding.inflate(layoutInflater)
        // Clearing only the card's top constraint leaves it held by its remaining layout
        // constraints.
        if (builder.dialogPosition == DialogPosition.BOTTOM) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.dialogRootView)
            constraintSet.clear(R.id.dialogCardView, ConstraintSet.TOP)
            constraintSet.applyTo(binding.dialogRootView)
        }

        // Sets all four card margins to 48 passed through getDp; any other margin value keeps the
        // layout's margins.
        if (builder.dialogMargin == DialogMargin.MEDIUM) {
            val marginLayoutParams =
                binding.dialogCardView.layoutParams as ConstraintLayout.LayoutParams
            marginLayoutParams.setMargins(
                48.getDp(),
                48.getDp(),
                48.getDp(),
                48.getDp()
            )
            binding.dialogCardView.layoutParams = marginLayoutParams
        }

        builder.image?.let { dialogImage ->
            val dialogImageView = dialogImage.inflate(layoutInflater, binding.dialogImageContainer)
            dialogImageView.tag = VIEW_IMAGE
            binding.dialogImageContainer.addView(dialogImageView)
            handleClickAction(dialogImageView, dialogImage.action, builder.autoDismissAfterAction)
        } ?: run {
            binding.dialogImageSpace.visibility = View.GONE
            binding.dialogImageContainer.visibility = View.GONE
        }

        // The tag is set even when the button ends up hidden, so the topEndButton accessor still
        // finds it.
        binding.dialogTopEndButton.tag = VIEW_TOP_END_BUTTON
        builder.topEndButton?.let { dialogTopEndButton ->
            binding.dialogTopEndButton.setIconResource(dialogTopEndButton.iconResId)
            handleClickAction(
                binding.dialogTopEndButton,
                dialogTopEndButton.action,
                builder.autoDismissAfterAction
            )
        } ?: run {
            binding.dialogTopEndButton.visibility = View.GONE
        }

        val title = builder.title
        val titleResId = builder.titleResId
        binding.dialogTitleTextView.tag = VIEW_TITLE
        // Literal text takes precedence over the resource id; with neither, the view is hidden but
        // keeps its tag. The message below follows the same rule.
        if (title != null) {
            binding.dialogTitleTextView.text = title
        } else
            if (titleResId != null) {
                binding.dialogTitleTextView.setText(titleResId)
            } else {
                binding.dialogTitleTextView.visibility = View.GONE
            }

        val message = builder.message
        val messageResId = builder.messageResId
        binding.dialogMessageTextView.tag = VIEW_MESSAGE
        if (message != null) {
            binding.dialogMessageTextView.text = message
        } else if (messageResId != null) {
            binding.dialogMessageTextView.setText(messageResId)
        } else {
            binding.dialogMessageTextView.visibility = View.GONE
        }

        // Parts are added in list order, so each container shows them in that order: wallets go to
        // the toolbar container, CustomTopView parts go to the top parts container, and everything
        // else goes to the main parts container.
        builder.dialogParts.forEach { dialogPart ->
            val v = when (dialogPart) {
                is DialogPart.DialogWallet -> {
                    (dialogPart.inflate(layoutInflater, binding.toolbarContainer) as WalletView).also { walletView ->
                        walletView.tag = VIEW_WALLET
                        walletView.setup(dialogPart.mode, *dialogPart.parts)
                        binding.toolbarContainer.addView(walletView)
                        // Assigned after addView, so these end-aligned wrap-content params replace
                        // the ones addView gave the wallet.
                        val layoutParams =
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        layoutParams.gravity = Gravity.END
                        walletView.layoutParams = layoutParams
                    }
                }
                is DialogPart.CustomTopView -> {
                    dialogPart.inflate(layoutInflater, binding.dialogPartsTopContainer).also { v ->
                        binding.dialogPartsTopContainer.addView(v)
                    }
                }
                else -> {
                    dialogPart.inflate(layoutInflater, binding.dialogPartsContainer).also { v ->
                        binding.dialogPartsContainer.addView(v)
                    }
                }
            }
            // A second dispatch on the part's type: wallets, buttons and custom views get click
            // handlers, switches get a checked-change handler, and any other kind of part gets no
            // handler.
            when (dialogPart) {
                is DialogPart.DialogWallet -> {
                    handleClickAction(v, dialogPart.action, builder.autoDismissAfterAction)
                }
                is DialogPart.DialogButton -> {
                    handleClickAction(v, dialogPart.action, builder.autoDismissAfterAction)
                }
                is DialogPart.DialogSwitch -> {
                    // handleSwitchAction casts v to Switch, so a switch part must inflate to one.
                    handleSwitchAction(v, dialogPart.action, builder.autoDismissAfterAction)
                }
                is DialogPart.CustomView -> {
                    handleClickAction(v, dialogPart.action, builder.autoDismissAfterAction)
                }
                else -> {
                    // do nothing
                }
            }
        }
        // A tap on the root runs onTapOutsideAction and dismisses only when the dialog is
        // cancelable; with a null action, the tap can only dismiss.
        handleClickAction(binding.root, builder.onTapOutsideAction, builder.cancelable)

        if (builder.hideDefaultPadding) {
            binding.dialogCardContentContainer.setPadding(0, 0, 0, 0)
        }

        return binding.root
    }

    /**
     * The card, image container and overlay animate together over 150 ms. The top parts container
     * starts after a 150 ms delay, so it follows the card, and overshoots slightly with tension
     * 1.5 before settling at full scale.
     */
    open fun animate() {
        getDialogCardView()?.animate()?.setDuration(150)?.alpha(1f)?.scaleX(1f)?.scaleY(1f)?.translationY(0f)

        getDialogImageContainer()?.animate()?.setDuration(150)?.alpha(1f)?.scaleX(1f)?.scaleY(1f)
            ?.translationY(0f)
        getDialogOverlayView()?.animate()?.setDuration(150)?.alpha(1f)
        getDialogPartsTopContainer()?.animate()
            ?.setInterpolator(OvershootInterpolator(1.5f))
            ?.setStartDelay(150)
            ?.setDuration(150)
            ?.alpha(1f)
            ?.scaleX(1f)?.scaleY(1f)
            ?.translationY(0f)
    }

    private fun handleSwitchAction(
        view: View,
        action: DialogAction,
        dismissAfterAction: Boolean
    ) {
        (view as Switch).setOnCheckedChangeListener { _, isChecked ->
            if (action is DialogAction.CallbackDialogAction) {
                // Prefers the parcelable payload and falls back to the serializable one; either
                // may be null.
                val payload = action.parcelable ?: action.serializable
                // The switch's new state travels with the payload, so the callback receives both.
                val data = SwitchDialogCallbackData(payload, isChecked)
                (targetFragment as? (DialogFragmentCallback))
                    ?.onDialogAction(action.action, data, this)
            } else if (action is DialogAction.LambdaDialogAction<*>) {
                (action as? DialogAction.LambdaDialogAction<Boolean>)?.action?.invoke(isChecked)
            }
            // Runs on every toggle, so a dismissing switch closes the dialog on its first change.
            if (dismissAfterAction) {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called after the base dismissal, for every way the dialog closes, including the dismiss
        // calls in the action handlers.
        super.onDismiss(dialog)
        (targetFragment as? (DialogFragmentCallback))?.onDialogDismissed(this)
    }

    private fun handleClickAction(view: View, action: DialogAction?, dismissAfterAction: Boolean) {
        view.setOnThrottledClickListener {
            if (action is DialogAction.CallbackDialogAction) {
                // The raw payload goes to the callback unwrapped, unlike the switch path; a lambda
                // action receives Unit.
                val payload = action.parcelable ?: action.serializable
                (targetFragment as? (DialogFragmentCallback))
                    ?.onDialogAction(action.action, payload, this)
            } else if (action is DialogAction.LambdaDialogAction<*>) {
                (action as? DialogAction.LambdaDialogAction<Unit>)?.action?.invoke(Unit)
            }
            // A null action matches neither branch above, so only this dismissal can happen.
            if (dismissAfterAction) {
                dismiss()
            }
        }
    }

    override fun getTheme(): Int = org.cocos2dx.lib.R.style.AppTheme_Dialog

    /**
     * These lookups by id return null before the view is created or after it is destroyed.
     */
    protected fun getDialogPartsTopContainer(): LinearLayout? {
        return view?.findViewById(R.id.dialogPartsTopContainer)
    }

    protected fun getDialogCardView(): MaterialCardView? {
        return view?.findViewById(R.id.dialogCardView)
    }

    protected fun getDialogImageContainer(): ViewGroup? {
        return view?.findViewById(R.id.dialogImageContainer)
    }

    protected fun getDialogOverlayView(): View? {
        return view?.findViewById(R.id.dialogOverlayView)
    }

    protected val loadingView: View?
        get() = view?.findViewById(R.id.loadingView)

    /**
     * Tag lookups only find views that buildDialogView tagged; with no image, this is null.
     */
    protected val imageView: View?
        get() = viewWith<View>(VIEW_IMAGE)

    /**
     * Null whenever the inflated image part is not an ImageView.
     */
    protected val userImageView: ImageView?
        get() = (imageView as? ImageView)

    protected val titleView: TextView?
        get() = viewWith<TextView>(VIEW_TITLE)

    /**
     * Public, unlike the other accessors, so code outside subclasses can reach the message text.
     */
    val messageView: TextView?
        get() = viewWith<TextView>(VIEW_MESSAGE)

    protected val topEndButton: MaterialButton?
        get() = viewWith<MaterialButton>(VIEW_TOP_END_BUTTON)

    protected val walletView: WalletView?
        get() = viewWith<WalletView>(VIEW_WALLET)

    /** The part with this tag, as a plain view, for callers that name no type. */
    @JvmName("viewWithTag")
    fun viewWith(tag: String): View? = view?.findViewWithTag(tag)

    /**
     * Typed variant of the lookup above. Both overloads take a String and return a View on the
     * JVM, so the JvmName on the other one keeps their compiled names apart.
     */
    fun <T : View?> viewWith(tag: String): T? {
        val view = view?.findViewWithTag<View>(tag)
        return view as? T
    }
}
