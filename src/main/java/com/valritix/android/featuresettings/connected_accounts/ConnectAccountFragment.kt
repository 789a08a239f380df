/*
 * Shows a screen for connecting or disconnecting one account type, chosen by the registration type
 * passed in the fragment arguments together with a scope value. The companion's navigate writes
 * both arguments, and lazy properties read them back on first use. From onCreate, every view model
 * state drives the loading overlay and swaps between the connected and disconnected layouts, and
 * states carrying an error also raise a toast. The buttons send connect or disconnect requests for
 * the same type back to the view model, and private per-type lookups supply the labels, icons and
 * colors.
 */
package com.valritix.android.featuresettings.connected_accounts

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ConnectAccountFragmentBinding
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.jmodel.login.model.RegistrationType
import com.dorlaren.mvi.android.collectStatesOn

import life.shank.Scope
import life.shank.Scoped

import org.cocos2dx.lib.R

class ConnectAccountFragment : Fragment(com.pz.life.android.R.layout.connect_account_fragment), Scoped {

    /**
     * Rebuilds the Scope from the raw value that navigate stored under KEY_SCOPE; the !! throws on
     * first access if that argument is missing.
     */
    override val scope: Scope by lazy { Scope(requireArguments().getSerializable(KEY_SCOPE)!!) }
    private val binding by viewBinding(ConnectAccountFragmentBinding::bind)

    /**
     * The cast throws on first access if the argument is absent or of another type, so this
     * fragment must be opened with both arguments set, as navigate does.
     */
    private val registrationType by lazy { requireArguments().getSerializable(KEY_REGISTRATION_TYPE) as RegistrationType }

    /**
     * Not stored: each access asks the module again, passing this fragment's scope.
     */
    private val viewModel: RegistrationsViewModel
        get() = ConnectedAccountsModule.registrationsViewModel(scope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The loading overlay is visible only while the state reports loading or a
        // connect/disconnect in progress; every other state hides it.
        viewModel.collectStatesOn(this) { state ->
            binding.loadingView.visibility = if (state.isLoadingOrConnectingDisconnecting()) View.VISIBLE else View.GONE

            // A Loaded state whose current registrations hold a status for this type shows the
            // connected layout, using the status value as the displayed name. Any other state, or
            // a missing status, falls through the elvis to the disconnected layout.
            when (val loaded = state as? RegistrationsViewModel.State.Loaded) {
                is RegistrationsViewModel.State.Loaded -> loaded.currentRegistrations
                else -> null
            }?.getRegistrationStatus(registrationType)?.let { registrationStatus ->
                showConnected(registrationStatus.value)
            } ?: showDisconnected()

            // Only the two failure states carry an error; all other states give null and show no
            // toast.
            val error: Throwable? = when (state) {
                is RegistrationsViewModel.State.Loaded.FailedToConnectOrDisconnect -> state.error
                is RegistrationsViewModel.State.Failed -> state.error
                else -> null
            }

            // The toast fires on every collected state that carries an error, not only once per
            // failure.
            if (error != null) {
                Toast.makeText(context, error.getHrMessage(requireContext()), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One display name feeds the title, both button labels and the disclaimer, so all four
        // always name the same service.
        val name = getAccountName(registrationType)

        binding.titleTextView.text = getHrString(R.string.connect_account, name)
        binding.connectButton.text = getHrString(R.string.connect_with_service, name)
        binding.disconnectButton.text = getHrString(R.string.disconnect_account, name)
        binding.disclaimerTextView.text = getHrString(R.string.we_wont_post_anything_to, name)
        binding.accountImageView.setImageResource(getIconResId(registrationType))

        // All three buttons use throttled listeners, so rapid repeated taps are meant to become
        // one navigation or one view model request.
        binding.backButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        binding.disconnectButton.setOnThrottledClickListener {
            viewModel.disconnect(registrationType)
        }

        binding.connectButton.setOnThrottledClickListener {
            viewModel.connect(registrationType)
        }

        // Button styling comes from the same type. For FACEBOOK, for example, this gives white
        // text on a facebook_blue tint with the ic_connect_facebook icon.
        binding.connectButton.setTextColor(getTextColor(registrationType))
        binding.connectButton.backgroundTintList = ColorStateList.valueOf(getColor(registrationType))
        binding.connectButton.icon = getButtonIcon(registrationType)
    }

    /**
     * The connected layout shows only the disconnect button and the account name, and hides the
     * connect controls and logos.
     */
    private fun showConnected(name: String) {
        binding.disconnectButton.visibility = View.VISIBLE
        binding.connectButton.visibility = View.GONE
        binding.disconnectTextView.visibility = View.GONE
        binding.arrowImageView.visibility = View.GONE
        binding.hrLogoImageView.visibility = View.GONE
        binding.nameTextView.visibility = View.VISIBLE

        binding.nameTextView.text = name
        binding.descriptionTextView.text = getHrString(R.string.you_can_login_using, getAccountName(registrationType))
    }

    private fun showDisconnected() {
        binding.disconnectButton.visibility = View.GONE
        binding.connectButton.visibility = View.VISIBLE
        binding.disconnectTextView.visibility = View.VISIBLE
        binding.arrowImageView.visibility = View.VISIBLE
        binding.hrLogoImageView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE, so the name keeps its space and the layout does not shift
        // when the state switches to connected.
        binding.nameTextView.visibility = View.INVISIBLE

        binding.descriptionTextView.text = getHrString(R.string.you_will_be_able_to_login_using, getAccountName(registrationType))
    }

    /**
     * Each lookup is a when over every RegistrationType constant, so adding a constant stops
     * compilation until each lookup handles it.
     */
    private fun getAccountName(registrationType: RegistrationType) =
        when (registrationType) {
            RegistrationType.EMAIL -> "Email"
            RegistrationType.GOOGLE -> "Google"
            RegistrationType.FACEBOOK -> "Facebook"
            RegistrationType.SNAPCHAT -> "Snapchat"
            RegistrationType.APPLE -> "Apple"
        }

    /**
     * Gives the large image shown at the top of the screen; the button icon comes from a separate
     * drawable lookup.
     */
    @DrawableRes
    private fun getIconResId(registrationType: RegistrationType): Int =
        when (registrationType) {
            RegistrationType.EMAIL -> TODO()
            RegistrationType.GOOGLE -> R.drawable.ic_connect_google
            RegistrationType.FACEBOOK -> R.drawable.ic_icon_facebook
            RegistrationType.SNAPCHAT -> R.drawable.ic_icon_snap
            RegistrationType.APPLE -> TODO()
        }

    private fun getButtonIcon(registrationType: RegistrationType): Drawable? =
        when (registrationType) {
            RegistrationType.EMAIL -> TODO()
            RegistrationType.GOOGLE -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_connect_google)
            RegistrationType.FACEBOOK -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_connect_facebook)
            RegistrationType.SNAPCHAT -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_connect_snapchat)
            RegistrationType.APPLE -> TODO()
        }

    /**
     * Returns a resolved color int rather than a resource id, so it can go straight into
     * ColorStateList.valueOf.
     */
    @ColorInt
    private fun getColor(registrationType: RegistrationType) =
        when (registrationType) {
            RegistrationType.EMAIL -> TODO()
            RegistrationType.GOOGLE -> ContextCompat.getColor(requireContext(), R.color.google_white)
            RegistrationType.FACEBOOK -> ContextCompat.getColor(requireContext(), R.color.facebook_blue)
            RegistrationType.SNAPCHAT -> ContextCompat.getColor(requireContext(), R.color.snapchat_yellow)
            RegistrationType.APPLE -> TODO()
        }

    @ColorInt
    private fun getTextColor(registrationType: RegistrationType) =
        when (registrationType) {
            RegistrationType.EMAIL -> TODO()
            RegistrationType.GOOGLE -> Color.BLACK
            RegistrationType.FACEBOOK -> Color.WHITE
            RegistrationType.SNAPCHAT -> Color.BLACK
            RegistrationType.APPLE -> TODO()
        }

    companion object {

        /**
         * These keys are shared by navigate and by the lazy readers above, so changing one side
         * alone breaks argument loading.
         */
        private const val KEY_SCOPE = "ARG_SCOPE"
        private const val KEY_REGISTRATION_TYPE = "ARG_REGISTRATION_TYPE"

        /**
         * Stores scope.value rather than the Scope itself, and the scope property rebuilds a Scope
         * from it.
         */
        fun navigate(navController: NavController, scope: Scope, registrationType: RegistrationType) {
            navController.navigate(
                com.pz.life.android.R.id.action_global_to_connectAccountFragment,
                bundleOf(
                    KEY_SCOPE to scope.value,
                    KEY_REGISTRATION_TYPE to registrationType
                )
            )
        }
    }
}
