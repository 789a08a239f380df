/*
 * Binds a registration form with email and password fields to a shared view model from
 * RegisterModule. Typed text goes to the view model through the text controllers. Every state
 * collected from the view model is drawn back onto the form: enabled flags, field text and
 * validation errors. Validation errors are kept in fields and shown only on a field that lacks
 * focus. Focus listeners reapply those errors whenever a field gains or loses focus.
 */
package com.valritix.android.featurecommon.register.email_password

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EmailPasswordRegisterViewBinding
import com.valritix.android.featurecommon.register.RegisterModule
import com.valritix.android.jmodel.login.model.Email
import com.valritix.android.jmodel.login.model.Password
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class EmailPasswordRegisterView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding by lazy { EmailPasswordRegisterViewBinding.bind(this) }
    /**
     * Each edit is wrapped as an Email and sent to the view model, and each new state writes
     * state.registration.email back through the same controller.
     */
    private val emailTextViewController by lazy { TextViewController(binding.emailEditText) { text -> viewModel { setEmail(Email(text)) } } }
    private val passwordTextViewController by lazy { TextViewController(binding.passwordEditText) { text -> viewModel { setPassword(Password(text)) } } }

    init {
        doNotInEditMode {
            RegisterModule.emailPasswordRegisterViewModel.collectStatesOn(this) { state ->
                binding.registerButton.isEnabled = state.canRegister
                isEnabled = state.canEdit
                binding.emailEditText.isEnabled = state.canEdit
                binding.passwordEditText.isEnabled = state.canEdit

                emailTextViewController.text = state.registration.email.value
                passwordTextViewController.text = state.registration.password.value

                // Only the INVALID email result shows a message; any other validation result
                // clears the error.
                setEmailError(if (state.emailValidation == EmailValidation.INVALID) getHrString(R.string.please_use_valid_email) else null)
                // InvalidCharacter shows a fixed message, and InvalidLength fills its min and max
                // into the message (min 8 and max 64 give both numbers in the text). Any other
                // result clears the password error.
                when (val validation = state.passwordValidation) {
                    PasswordValidation.InvalidCharacter -> setPasswordError(getHrString(R.string.password_unacceptable))
                    is PasswordValidation.InvalidLength -> setPasswordError(getHrString(R.string.password_char_num, validation.min, validation.max))
                    else -> setPasswordError(null)
                }
            }
        }
    }

    /**
     * These hold the latest error from state, so a focus change can show it again without waiting
     * for a new state.
     */
    private var emailError: CharSequence? = null
    private var passwordError: CharSequence? = null

    /**
     * While the field is focused the layout error stays blank. The stored error appears once focus
     * leaves: an invalid email stays unmarked until the user moves to the password field.
     */
    private fun setEmailError(emailError: CharSequence?) {
        this.emailError = emailError
        if (binding.emailEditText.hasFocus()) {
            binding.emailTextInputLayout.error = null
        } else {
            binding.emailTextInputLayout.error = emailError
        }
    }

    private fun setPasswordError(passwordError: CharSequence?) {
        this.passwordError = passwordError
        if (binding.passwordEditText.hasFocus()) {
            binding.passwordTextInputLayout.error = null
        } else {
            binding.passwordTextInputLayout.error = passwordError
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The keyboard is hidden before the register request is sent to the view model.
        binding.registerButton.setOnThrottledClickListener {
            hideKeyboard()
            viewModel { register() }
        }
        // Gaining or losing focus both reapply the stored error, so the error is hidden on entry
        // and shown on exit.
        binding.emailEditText.setOnFocusChangeListener { _, _ -> triggerEmailErrorUpdateInUI() }
        binding.passwordEditText.setOnFocusChangeListener { _, _ -> triggerPasswordErrorUpdateInUI() }
    }

    private fun triggerEmailErrorUpdateInUI() {
        setEmailError(emailError)
    }

    private fun triggerPasswordErrorUpdateInUI() {
        setPasswordError(passwordError)
    }

    /**
     * The block runs against the register view model through onReadyFor, scoped to this view.
     */
    private fun viewModel(block: EmailPasswordRegisterViewModel.() -> Unit) = RegisterModule.emailPasswordRegisterViewModel.onReadyFor(this) { viewModel -> viewModel.block() }

}
