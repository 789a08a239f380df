/*
 * Screen where the user asks for a password-reset email. Its input goes to the forgot-password
 * view model from LoginModule: edits to the username field call setUsername, and the send button
 * calls sendEmail. It reacts to each emitted state. AccountNotFound opens a dialog naming the
 * username, EmailSent opens a completion dialog and pops the route, and Failed shows a toast.
 * After each state except EmailSent, the send button's enabled flag follows canSendEmail and the
 * username field is refreshed.
 */
package com.valritix.android.featurelogin.login

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ForgotPasswordFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurelogin.LoginModule
import com.hr.models.Username
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import com.tapjoy.sdk.R as tapjoyR
import org.cocos2dx.lib.R as cocosR

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ForgotPasswordFragment : Fragment(R.layout.forgot_password_fragment), AutoScoped, DialogFragmentCallback {

    private val binding by viewBinding(ForgotPasswordFragmentBinding::bind)
    /**
     * Built on first access; its callback wraps the value in Username and sends it to the view
     * model through the viewModel helper.
     */
    private val usernameTextViewController by lazy {
        TextViewController(this, R.id.usernameEditText) {
            viewModel {
                setUsername(Username(it))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts collection in onCreate with this fragment as owner, so states arriving later
        // drive the dialogs and the view updates below.
        collectStatesOn(LoginModule.forgotPasswordLoginViewModel, this) { viewModel, state ->
            when (state) {
                is ForgotPasswordViewModel.State.AccountNotFound -> {
                    // A null username becomes an empty string, so the message is still formatted.
                    showAccountNotFoundDialog(state.usernameForReset?.value.orEmpty())
                }
                is ForgotPasswordViewModel.State.EmailSent -> {
                    showPasswordResetCompleteDialog()
                    NavigationModule.router().pop()
                    // Leaves this state early so the button and field are not updated after the
                    // route has been popped.
                    return@collectStatesOn
                }
                is ForgotPasswordViewModel.State.Failed -> {
                    Toast.makeText(context, state.error.message, Toast.LENGTH_LONG).show()
                }
                else -> {
                    // Any other login state is ignored
                }
            }

            // The button follows the state's canSendEmail, so sending stays disabled whenever the
            // view model says the request cannot go out.
            binding.sendEmailButton.isEnabled = state.canSendEmail
            // Runs after every handled state except EmailSent and ResettingPassword, so the field
            // follows the state's username; a null username clears the field to an empty string.
            if (state !is ForgotPasswordViewModel.State.ResettingPassword) {
                usernameTextViewController.setText(state.usernameForReset?.value.orEmpty())
            }
        }
    }

    private fun showAccountNotFoundDialog(username: String) {
        showDialog {
            alertImage()
            title(cocosR.string.account_not_found)
            message {
                getHrString(cocosR.string.account_not_found_message, username)
            }
            primaryButton(R.string.ok_caps)
            autoDismiss(true)
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    private fun showPasswordResetCompleteDialog() {
        showDialog {
            alertImage()
            title(cocosR.string.password_reset)
            message(cocosR.string.check_email_to_reset_password)
            primaryButton(tapjoyR.string.ok)
            autoDismiss(true)
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        binding.sendEmailButton.setOnThrottledClickListener {
            binding.usernameEditText.hideKeyboard()
            viewModel {
                sendEmail()
            }
        }
    }

    /**
     * Defers the block until the view model is available for this fragment, and then runs it with
     * that view model as receiver.
     */
    private fun viewModel(block: ForgotPasswordViewModel.() -> Unit) {
        LoginModule.forgotPasswordLoginViewModel.onReadyFor(this) { block(it) }
    }

    /**
     * Left empty, so dialog button actions trigger nothing here; both dialogs dismiss themselves
     * through autoDismiss(true).
     */
    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
    }
}
