/*
 * Runs the login screen: username and password fields, a login button, and Facebook, Snapchat and
 * Google sign-in buttons. In onCreate it subscribes to the shared view models from LoginModule and
 * RegisterModule, and their states drive the screen: the loading overlay, the back-press blocking,
 * the error dialogs, the token-view containers, the field contents and the enabled state of the
 * login button. In onViewCreated it wires clicks and typing back into those view models. Text
 * edits reach UsernamePasswordLoginViewModel through the lazy TextViewControllers, and the button
 * or the IME send action asks it to log in. When the fragment is opened with a user id argument, a
 * user-id login starts once on first creation.
 */
package com.valritix.android.featurelogin.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.LoginFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.featurecommon.register.RegisterModule
import com.valritix.android.featurecommon.register.facebook.FacebookTokenView
import com.valritix.android.featurecommon.register.facebook.FacebookTokenViewModel
import com.valritix.android.featurecommon.register.google.GoogleTokenView
import com.valritix.android.featurecommon.register.google.GoogleTokenViewModel
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenView
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenViewModel
import com.valritix.android.featurelogin.LoginModule
import com.hr.models.Username
import com.valritix.android.jmodel.login.model.Password as PasswordModel
import com.valritix.android.jmodel.login.model.UserIdLoginData
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.onBackPressedCallback

class LoginFragment : Fragment(R.layout.login_fragment), AutoScoped, DialogFragmentCallback {

    private val binding: LoginFragmentBinding by viewBinding(LoginFragmentBinding::bind)
    /**
     * The token views are looked up on every access with requireView(), so they must not be touched
     * before onViewCreated or after the view is destroyed.
     */
    private val facebookTokenView get() = requireView().findViewById<FacebookTokenView>(R.id.facebookTokenView)
    private val snapchatTokenView get() = requireView().findViewById<SnapchatTokenView>(R.id.snapchatTokenView)
    private val googleTokenView get() = requireView().findViewById<GoogleTokenView>(R.id.googleTokenView)
    /**
     * Reads the optional user id that the companion navigate stores in the arguments.
     * requireArguments() throws if the fragment was created without arguments, and the value is
     * null when the caller passed no id.
     */
    private val userId get() = requireArguments().getString(ARG_LOGIN_WITH_USER_ID)

    /**
     * Built lazily on first use, from the state collector registered in onCreate. Each edit in the
     * username field is wrapped in Username and pushed to the view model, so the view model, not
     * the EditText, holds the current value.
     */
    private val usernameTextViewController by lazy {
        TextViewController(this, R.id.usernameEditText) {
            usernamePasswordLoginViewModel { setUsername(Username(it)) }
        }
    }

    /**
     * Works the same way as the username controller, but wraps the text in PasswordModel and calls
     * setPassword.
     */
    private val passwordTextViewController by lazy {
        TextViewController(this, R.id.passwordEditText) {
            usernamePasswordLoginViewModel { setPassword(PasswordModel(it)) }
        }
    }

    /**
     * Enabled only while loginViewModel is in LoggingIn. While it is enabled, back presses go to
     * ignoreBackButtonWhileLoggingIn instead of the default back handling.
     */
    private val onBackPressedCallback = onBackPressedCallback { ignoreBackButtonWhileLoggingIn() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LoginModule.run {
            // Each state sets both the back-callback flag and the loading overlay together. Failed
            // and Succeeded turn the callback off again, so back works once the login ends.
            loginViewModel.collectStatesOn(this@LoginFragment) { _, state ->
                when (state) {
                    LoginViewModel.State.Idle -> {
                        onBackPressedCallback.isEnabled = false
                        binding.loadingView.visibility = View.GONE
                    }
                    LoginViewModel.State.LoggingIn -> {
                        onBackPressedCallback.isEnabled = true
                        binding.loadingView.visibility = View.VISIBLE
                    }
                    is LoginViewModel.State.Failed -> {
                        onBackPressedCallback.isEnabled = false
                        binding.loadingView.visibility = View.GONE
                        // Incorrect-password and account-not-found errors get dedicated dialogs,
                        // and UnknownError shows nothing. Any other error becomes a long toast
                        // whose text comes from the private Throwable.getHrMessage below.
                        when (state.error) {
                            is OnboardingBridge.LoginResult.LoginError.PasswordIncorrectError -> showIncorrectPasswordDialog()
                            is OnboardingBridge.LoginResult.LoginError.AccountNotFoundError -> showAccountNotFoundDialog(state.error.username)
                            is OnboardingBridge.LoginResult.LoginError.UnknownError -> Unit
                            else -> Toast.makeText(context, state.error.getHrMessage(), Toast.LENGTH_LONG).show()
                        }
                    }
                    LoginViewModel.State.Succeeded -> {
                        onBackPressedCallback.isEnabled = false
                        // On success the fragment leaves the login screen for the main navigation
                        // graph.
                        findNavController().navigate(R.id.action_loginFragment_to_mainNavigation)
                    }
                }
            }

            // Each token container is shown while its provider flow is in progress and hidden on
            // Idle or on any Completed outcome. Facebook and Google keep the container visible in
            // both RequestingToken and WaitingForToken; Snapchat shows it only in RequestingToken.
            RegisterModule.run {
                facebookTokenViewModel.collectStatesOn(this@LoginFragment) { _, state ->
                    when (state) {
                        FacebookTokenViewModel.State.Idle -> binding.facebookTokenViewContainer.visibility = View.GONE
                        FacebookTokenViewModel.State.RequestingToken -> binding.facebookTokenViewContainer.visibility = View.VISIBLE
                        FacebookTokenViewModel.State.WaitingForToken -> binding.facebookTokenViewContainer.visibility = View.VISIBLE
                        is FacebookTokenViewModel.State.Completed.HasToken -> binding.facebookTokenViewContainer.visibility = View.GONE
                        is FacebookTokenViewModel.State.Completed.Failed -> binding.facebookTokenViewContainer.visibility = View.GONE
                        FacebookTokenViewModel.State.Completed.Cancelled -> binding.facebookTokenViewContainer.visibility = View.GONE
                    }
                }
                snapchatTokenViewModel.collectStatesOn(this@LoginFragment) { _, state ->
                    when (state) {
                        SnapchatTokenViewModel.State.Idle -> binding.snapchatTokenViewContainer.visibility = View.GONE
                        SnapchatTokenViewModel.State.RequestingToken -> binding.snapchatTokenViewContainer.visibility = View.VISIBLE
                        SnapchatTokenViewModel.State.WaitingForToken -> binding.snapchatTokenViewContainer.visibility = View.GONE
                        is SnapchatTokenViewModel.State.Completed.HasToken -> binding.snapchatTokenViewContainer.visibility = View.GONE
                        is SnapchatTokenViewModel.State.Completed.Failed -> binding.snapchatTokenViewContainer.visibility = View.GONE
                        SnapchatTokenViewModel.State.Completed.Cancelled -> binding.snapchatTokenViewContainer.visibility = View.GONE
                    }
                }
                googleTokenViewModel.collectStatesOn(this@LoginFragment) { _, state ->
                    when (state) {
                        GoogleTokenViewModel.State.Idle -> binding.googleTokenViewContainer.visibility = View.GONE
                        GoogleTokenViewModel.State.WaitingForToken -> binding.googleTokenViewContainer.visibility = View.VISIBLE
                        GoogleTokenViewModel.State.RequestingToken -> binding.googleTokenViewContainer.visibility = View.VISIBLE
                        GoogleTokenViewModel.State.Completed.Cancelled -> binding.googleTokenViewContainer.visibility = View.GONE
                        is GoogleTokenViewModel.State.Completed.Failed -> binding.googleTokenViewContainer.visibility = View.GONE
                        is GoogleTokenViewModel.State.Completed.HasToken -> binding.googleTokenViewContainer.visibility = View.GONE
                    }
                }
            }

            // Pushes view-model state back into the screen. canLogin enables the login button, and
            // the stored username and password are written into the fields through their
            // controllers.
            usernamePasswordLoginViewModel.collectStatesOn(this@LoginFragment) { _, state ->
                binding.loginButton.isEnabled = state.canLogin
                usernameTextViewController.setText(state.loginData.username.value)
                passwordTextViewController.setText(state.loginData.password.value)
            }

            val loginWithUserId = userId
            // The savedInstanceState check limits the automatic login to the first creation. After
            // a recreation the arguments still hold the id, but the login is not started again.
            if (savedInstanceState == null && loginWithUserId != null) {
                loginViewModel.onReadyFor(this@LoginFragment) { it.login(UserIdLoginData(loginWithUserId)) }
            }
        }
    }

    /**
     * All listeners are attached here because they need the view. The token-view getters call
     * requireView(), so they are only used inside click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Each social button hides the keyboard and then asks its token view for a token. Its
            // label is the shared continue_with_service string with the service name filled in.
            facebookButton.setOnThrottledClickListener { hideKeyboard(); facebookTokenView.requestToken() }
            facebookButton.text = getHrString(org.cocos2dx.lib.R.string.continue_with_service, "Facebook")
            snapchatButton.setOnThrottledClickListener { hideKeyboard(); snapchatTokenView.requestToken() }
            snapchatButton.text = getHrString(org.cocos2dx.lib.R.string.continue_with_service, "Snapchat")
            googleButton.setOnThrottledClickListener { hideKeyboard(); googleTokenView.requestToken() }
            googleButton.text = getHrString(org.cocos2dx.lib.R.string.continue_with_service, "Google")

            backButton.setOnThrottledClickListener { findNavController().navigateUp() }
            // The create-new-account button does the same thing as the back button: it navigates
            // up.
            createNewAccountButton.setOnThrottledClickListener { findNavController().navigateUp() }
            forgotYourPasswordButton.setOnThrottledClickListener { findNavController().navigate(R.id.action_loginFragment_to_forgotPasswordFragment) }

            // Only afterTextChanged does any work. The clear button appears whenever the password
            // text is non-empty and hides when the text is empty or null.
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    clearPasswordButton.visibility = if (s.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                }
            })
            // When focus changes, the clear button is shown only if the field both has focus and
            // contains text. For example, leaving a filled field hides the button.
            passwordEditText.setOnFocusChangeListener { _, hasFocus ->
                clearPasswordButton.visibility = if (hasFocus && passwordEditText.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            // Setting null text empties the field. The text watcher then hides the clear button,
            // and the password controller passes the empty value to the view model.
            clearPasswordButton.setOnThrottledClickListener { passwordEditText.setText(null) }
            passwordToggleButton.setOnThrottledClickListener {
                // The button's activated flag holds the visibility mode. The first tap turns it
                // from false to true and switches to HideReturnsTransformationMethod, which shows
                // the characters; the next tap restores PasswordTransformationMethod masking.
                val newActivated = passwordToggleButton.isActivated.not()
                passwordToggleButton.isActivated = newActivated
                passwordEditText.transformationMethod = if (newActivated) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            }

            // The keyboard's send action does the same as the login button. Returning true
            // consumes that action, while any other action returns false and is left to the
            // default handling.
            passwordEditText.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        hideKeyboard()
                        usernamePasswordLoginViewModel { setShouldLogin() }
                        true
                    }
                    else -> false
                }
            }

            loginButton.setOnThrottledClickListener { hideKeyboard(); usernamePasswordLoginViewModel { setShouldLogin() } }
        }
    }

    /**
     * A self-dismissing alert with fixed title and message resources and a single OK button.
     */
    private fun showIncorrectPasswordDialog() {
        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.incorrect_password)
            message(org.cocos2dx.lib.R.string.incorrect_password_message)
            primaryButton(R.string.ok_caps)
            autoDismiss(true)
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    /**
     * Works like the incorrect-password dialog, except the message is formatted with the username
     * taken from the AccountNotFoundError.
     */
    private fun showAccountNotFoundDialog(username: String) {
        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.account_not_found)
            message { getHrString(org.cocos2dx.lib.R.string.account_not_found_message, username) }
            primaryButton(R.string.ok_caps)
            autoDismiss(true)
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    /**
     * Required by DialogFragmentCallback; no action is handled. Both dialogs are built with only a
     * primary OK button and autoDismiss(true).
     */
    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
    }

    /**
     * Every call into the username/password view model goes through onReadyFor with this fragment.
     * The block runs with the instance from LoginModule as its receiver, so state set here is what
     * the collector in onCreate receives.
     */
    private fun usernamePasswordLoginViewModel(block: UsernamePasswordLoginViewModel.() -> Unit) {
        LoginModule.usernamePasswordLoginViewModel.onReadyFor(this) { it.block() }
    }

    // Swallows back presses while a login is in progress.
    private fun ignoreBackButtonWhileLoggingIn() {
    }

    /**
     * Has no parameters, so it is distinct from the imported getHrMessage(context), and it is the
     * one the toast in onCreate calls. A LoginError is turned into text with the context; any
     * other Throwable falls back to the generic unknown_error string.
     */
    private fun Throwable.getHrMessage() =
        when (this) {
            is OnboardingBridge.LoginResult.LoginError -> getHrMessage(requireContext())
            else -> getHrString(org.cocos2dx.lib.R.string.unknown_error)
        }

    companion object {
        /**
         * The bundle key shared by navigate, which writes it, and the userId getter, which reads
         * it.
         */
        private const val ARG_LOGIN_WITH_USER_ID = "ARG_LOGIN_WITH_USER_ID"

        /**
         * Opens the login screen from the local-users screen. A non-null userId makes the new
         * fragment start a user-id login in onCreate; a null one leaves the form empty for manual
         * entry.
         */
        fun navigate(
            navController: NavController,
            userId: String?
        ) {
            navController.navigate(
                R.id.action_localUsersFragment_to_loginFragment,
                bundleOf(
                    ARG_LOGIN_WITH_USER_ID to userId
                )
            )
        }
    }
}
