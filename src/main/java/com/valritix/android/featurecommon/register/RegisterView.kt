/*
 * Registration screen that renders RegisterViewModel states. The init block subscribes to the view
 * model and, on each state, first swaps the single child of the content container to match the
 * sign-in method being shown. It then toggles the loading overlay and the terms link for that
 * state. onFinishInflate builds the terms and privacy text with two clickable spans and wires the
 * close actions. Back presses go to the view model's showOptions, but only while the
 * email/password form is shown.
 */
package com.valritix.android.featurecommon.register

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible

import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.view.LinkTouchMovementMethod
import com.valritix.android.databinding.RegisterViewBinding
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.featurecommon.notification.InAppNotificationsView
import com.valritix.android.featurecommon.register.facebook.FacebookTokenView
import com.valritix.android.featurecommon.register.google.GoogleTokenView
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenView
import com.hr.models.RegisterInAppNotification
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class RegisterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), AutoScoped, InAppNotificationsView.InAppNotificationView<RegisterInAppNotification> {

    /**
     * Always returns the RegisterInAppNotification object, which identifies this view to
     * InAppNotificationsView.
     */
    override val inAppNotification: RegisterInAppNotification
        get() = RegisterInAppNotification

    /**
     * Binding is deferred until first access, so child lookup happens then rather than during
     * construction.
     */
    private val binding: RegisterViewBinding by lazy { RegisterViewBinding.bind(this) }

    /**
     * Sends the view model back to the options list; showRegisterScreen enables it only for
     * EMAIL_PASSWORD, so other screens leave back handling to other callbacks.
     */
    private val onBackPressedCallback = onBackPressedCallback {
        viewModel { showOptions() }
    }

    init {
        // States are collected within this view's scope. showRegisterScreen runs before the
        // per-state branch so the content child always matches state.showing, whatever the loading
        // status.
        RegisterModule.registerViewModel.collectStatesOn(this) { _, state ->
            showRegisterScreen(state.showing)
            when (state) {
                is RegisterViewModel.State.Idle -> {
                    binding.loadingView.isVisible = false
                    binding.termsOfServicePrivacyPolicyTextView.isEnabled = true
                    binding.termsOfServicePrivacyPolicyTextView.movementMethod = LinkTouchMovementMethod.getInstance()
                }
                is RegisterViewModel.State.Registering -> {
                    binding.loadingView.isVisible = true
                    binding.termsOfServicePrivacyPolicyTextView.isEnabled = false
                    binding.termsOfServicePrivacyPolicyTextView.movementMethod = null
                }
                is RegisterViewModel.State.Failed -> {
                    binding.loadingView.isVisible = false
                    binding.termsOfServicePrivacyPolicyTextView.isEnabled = true
                    binding.termsOfServicePrivacyPolicyTextView.movementMethod = LinkTouchMovementMethod.getInstance()
                    // The message comes from the hrMessage extension below, so only
                    // CreateUserError failures get a specific text.
                    Toast.makeText(context, state.error.hrMessage, Toast.LENGTH_LONG).show()
                }
                is RegisterViewModel.State.Succeeded -> requestClose(this)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val termsUrl = context.getString(R.string.terms_of_service_url)
        val privacyUrl = context.getString(R.string.privacy_policy_url)

        // Two composite spans are added in sequence: the first opens termsUrl and the second opens
        // privacyUrl. Both are bold and use the theme's primary color.
        val agreeText =
            LocalizationParser(context.getString(R.string.agree_to_privacy_policy))
                .composite()
                .bold(context)
                .textColor(getThemeColor(R.attr.colorPrimary))
                .click({ goToURL(termsUrl) })
                .create()
                .composite()
                .bold(context)
                .textColor(getThemeColor(R.attr.colorPrimary))
                .click({ goToURL(privacyUrl) })
                .create()

        binding.termsOfServicePrivacyPolicyTextView.text = agreeText.parse()
        // The custom movement method is what lets the clickable spans receive touches.
        binding.termsOfServicePrivacyPolicyTextView.movementMethod = LinkTouchMovementMethod.getInstance()

        // The skip button and registerView both close this view through the same requestClose
        // call.
        binding.skipButton.setOnThrottledClickListener { requestClose(this) }
        binding.registerView.setOnThrottledClickListener { requestClose(this) }
    }

    /**
     * Every listed Showing except EMAIL_PASSWORD disables the back callback; any other value
     * leaves the content and the callback unchanged.
     */
    private fun showRegisterScreen(showing: RegisterViewModel.Showing) {
        when (showing) {
            RegisterViewModel.Showing.OPTIONS -> {
                onBackPressedCallback.isEnabled = false
                inflateContentView<View>(R.id.registerOptionsView, R.layout.register_options_view)
            }
            RegisterViewModel.Showing.FACEBOOK -> {
                onBackPressedCallback.isEnabled = false
                // Because inflateContentView reuses an existing child, requestToken runs again on
                // every emitted state with FACEBOOK showing. For example, Registering followed by
                // Failed calls it twice on the same view.
                inflateContentView<FacebookTokenView>(R.id.facebookTokenView, R.layout.facebook_token_view).requestToken()
            }
            RegisterViewModel.Showing.SNAPCHAT -> {
                onBackPressedCallback.isEnabled = false
                inflateContentView<SnapchatTokenView>(R.id.snapchatTokenView, R.layout.snapchat_token_view).requestToken()
            }
            RegisterViewModel.Showing.GOOGLE -> {
                onBackPressedCallback.isEnabled = false
                inflateContentView<GoogleTokenView>(R.id.googleTokenView, R.layout.google_token_view).requestToken()
            }
            RegisterViewModel.Showing.EMAIL_PASSWORD -> {
                onBackPressedCallback.isEnabled = true
                inflateContentView<View>(R.id.emailPasswordRegisterView, R.layout.email_password_register_view)
            }
            else -> Unit
        }
    }

    // Reuses the current content view when it already has the requested id, otherwise replaces it
    private fun <VIEW> inflateContentView(@IdRes id: Int, @LayoutRes layoutResId: Int): VIEW {
        // Only the first child is checked, which is enough because the container is cleared before
        // each new child is added.
        val view = binding.contentContainer.children.firstOrNull()
        if (view != null && view.id == id) {
            // The cast relies on the caller's type matching the root view of the layout that
            // carries this id.
            return view as VIEW
        }
        // Clearing first keeps the container at a single child, which the reuse check above
        // depends on.
        binding.contentContainer.removeAllViews()
        binding.contentContainer.inflate(layoutResId).also {
            binding.contentContainer.addView(it)
            return it as VIEW
        }
    }

    /**
     * Runs the block once the view model is ready for this view's scope, rather than calling it
     * directly.
     */
    private fun viewModel(block: RegisterViewModel.() -> Unit) = RegisterModule.registerViewModel.onReadyFor(this) {
        block(it)
    }

    /**
     * Opens the URL with an ACTION_VIEW intent started from this view's context.
     */
    private fun goToURL(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * CreateUserError supplies its own localized message; any other throwable falls back to the
     * unknown_error string.
     */
    private val Throwable.hrMessage: String
        get() = when (this) {
            is OnboardingBridge.CreateUserResult.CreateUserError -> getHrMessage(this@RegisterView.context)
            else -> getHrString(R.string.unknown_error)
        }

    companion object {

        /**
         * Inflates register_view into the given notifications view and returns the new view.
         */
        fun inflate(view: InAppNotificationsView): View = view.inflate(R.layout.register_view)
    }
}
