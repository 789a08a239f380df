/*
 * Shows the connection status of four sign-in providers (Google, Facebook, Snapchat, Apple) and
 * lets the user open each one to connect it. The caller supplies a scope value in the navigation
 * arguments. onCreate subscribes to the scoped RegistrationsViewModel and switches the progress,
 * retry and content views by state. onViewCreated wires the back button, the retry button and each
 * provider row, and passes the same scope on to ConnectAccountFragment.
 */
package com.valritix.android.featuresettings.connected_accounts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ConnectedAccountsFragmentBinding
import com.valritix.android.jmodel.login.model.RegistrationType
import com.dorlaren.mvi.android.collectStatesOn
import com.pz.life.android.R
import life.shank.Scope
import life.shank.Scoped

class ConnectedAccountsFragment : Fragment(R.layout.connected_accounts_fragment), Scoped {

    // The scope value is handed over through the navigation arguments.
    override val scope: Scope by lazy {
        // Built lazily, on first use, from the argument that navigate() stores. The !! throws if
        // the fragment was opened without ARG_SCOPE.
        Scope(
            requireArguments().getSerializable(ARG_SCOPE)!!
        )
    }

    private val binding by viewBinding(ConnectedAccountsFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each emitted state sets visibility: exactly one of progress bar, retry button and scroll
        // view shows for Loading, Failed or Loaded, and any other state hides all three.
        ConnectedAccountsModule.registrationsViewModel.invoke(scope).collectStatesOn(this) { _, state ->
            binding.progressBar.isVisible = state is RegistrationsViewModel.State.Loading
            binding.retryButton.isVisible = state is RegistrationsViewModel.State.Failed
            binding.scrollView.isVisible = state is RegistrationsViewModel.State.Loaded

            if (state is RegistrationsViewModel.State.Loaded) {
                // A row shows the registration's value when getRegistrationStatus finds one for
                // its type, otherwise the not-connected string. For example, a Loaded state
                // holding only a Google registration shows that value on the Google row and the
                // fallback on the other three.
                binding.googleItemView.accountStatusTextView.text = state.currentRegistrations.getRegistrationStatus(
                    RegistrationType.GOOGLE
                )?.value ?: getHrString(org.cocos2dx.lib.R.string.not_connected)

                binding.facebookItemView.accountStatusTextView.text = state.currentRegistrations.getRegistrationStatus(
                    RegistrationType.FACEBOOK
                )?.value ?: getHrString(org.cocos2dx.lib.R.string.not_connected)

                binding.snapchatItemView.accountStatusTextView.text = state.currentRegistrations.getRegistrationStatus(
                    RegistrationType.SNAPCHAT
                )?.value ?: getHrString(org.cocos2dx.lib.R.string.not_connected)

                binding.appleItemView.accountStatusTextView.text = state.currentRegistrations.getRegistrationStatus(
                    RegistrationType.APPLE
                )?.value ?: getHrString(org.cocos2dx.lib.R.string.not_connected)
            }
        }
    }

    /**
     * The provider labels below are literal strings set from code, not resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        binding.retryButton.setOnThrottledClickListener {
            // Refreshes the view model resolved from the same scope that onCreate collects from,
            // so results arrive through that existing subscription.
            ConnectedAccountsModule.registrationsViewModel.invoke(scope).refresh()
        }

        binding.googleItemView.accountTypeTextView.text = "Google"
        binding.googleItemView.root.setOnThrottledClickListener {
            // Each row forwards this fragment's scope and its own RegistrationType to
            // ConnectAccountFragment.
            ConnectAccountFragment.navigate(findNavController(), scope, RegistrationType.GOOGLE)
        }

        binding.facebookItemView.accountTypeTextView.text = "Facebook"
        binding.facebookItemView.root.setOnThrottledClickListener {
            ConnectAccountFragment.navigate(findNavController(), scope, RegistrationType.FACEBOOK)
        }

        binding.snapchatItemView.accountTypeTextView.text = "Snapchat"
        binding.snapchatItemView.root.setOnThrottledClickListener {
            ConnectAccountFragment.navigate(findNavController(), scope, RegistrationType.SNAPCHAT)
        }

        binding.appleItemView.accountTypeTextView.text = "Apple"
        binding.appleItemView.root.setOnThrottledClickListener {
            ConnectAccountFragment.navigate(findNavController(), scope, RegistrationType.APPLE)
        }
    }

    companion object {
        private const val ARG_SCOPE = "ARG_SCOPE"

        /**
         * Only scope.value goes into the bundle, read back with getSerializable when the scope
         * getter rebuilds the Scope.
         */
        fun navigate(navController: NavController, scope: Scope) {
            navController.navigate(
                R.id.action_global_to_connectedAccountsFragment,
                bundleOf(ARG_SCOPE to scope.value)
            )
        }
    }
}
