/*
 * Runs the screen where the user types a promo code and asks the shared view model to redeem it.
 * Text edits enable the redeem button from four characters on and notify the view model. The view
 * model's states drive the error label and the button's enabled flag. Its rewards flow opens a
 * reward dialog over a blurred screen, and dismissing that dialog clears the blur and pops this
 * screen.
 */
package com.hr.ui.settings.promocode

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.databinding.RedeemPromoCodeFragmentBinding
import com.hr.extensions.applyBlurEffect
import com.hr.extensions.clearRenderEffect
import com.hr.models.GameItem
import com.hr.navigation.NavigationModule
import com.hr.reward.RewardDialogConfig
import com.hr.settings.promocode.RedeemPromoCodeViewModel
import com.hr.ui.reward.RewardDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class RedeemPromoCodeFragment : Fragment(com.pz.life.android.R.layout.redeem_promo_code_fragment), AutoScoped {

    private var _binding: RedeemPromoCodeFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Kept so clearBlurEffect can cancel a blur animation that is still running.
     */
    private var blurAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every state the view model emits is drawn by renderState.
        RedeemPromoCodeModule.redeemPromoCodeViewModel.collectStatesOn(this) { state -> renderState(state) }
        RedeemPromoCodeModule.redeemPromoCodeViewModel.onReadyFor(this) {
            // Collect the rewards flow to show the rewards dialog
            lifecycleScope.launchWhenCreated {
                it.rewardsDisplayFlow.collect { rewards ->
                    showRewardsDialog(rewards)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RedeemPromoCodeFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnThrottledClickListener {
            hideKeyboard()
            NavigationModule.router().pop()
        }

        binding.codeInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Rechecked after every edit: typing "ABC" keeps the button disabled, and "ABCD"
                // enables it.
                binding.redeemButton.isEnabled = isMinCodeLengthExceeded()

                viewModel {
                    // The view model is notified on every text change, not only when the length
                    // threshold is crossed.
                    it.type()
                }
            }

        })
        binding.codeInput.showKeyboard()

        binding.redeemButton.setOnThrottledClickListener {
            viewModel {
                // The code is read from the field at click time, so it is the current text.
                it.redeemCode(enteredCode)
            }
        }
    }

    private fun renderState(state: RedeemPromoCodeViewModel.State) {
        // A null error yields null text; each error case maps to its own string resource.
        binding.statusView.text = state.error?.let {
            when (it) {
                RedeemPromoCodeViewModel.RedeemPromoCodeError.InvalidPromoCode -> R.string.promo_code_invalid
                RedeemPromoCodeViewModel.RedeemPromoCodeError.UserNotEligible -> R.string.promo_code_user_not_eligible
                RedeemPromoCodeViewModel.RedeemPromoCodeError.CodeExpired -> R.string.promo_code_expired
                RedeemPromoCodeViewModel.RedeemPromoCodeError.CodeAlreadyRedeemed -> R.string.promo_code_already_redeemed
            }.let {
                getString(it)
            }
        }
        binding.statusView.visibility = if (state.error != null) View.VISIBLE else View.GONE

        // An in-progress request disables the button even when the code is long enough.
        binding.redeemButton.isEnabled = !state.isInProgress && isMinCodeLengthExceeded()
    }

    /**
     * Uses >=, so a code of exactly 4 characters already qualifies.
     */
    private fun isMinCodeLengthExceeded() = enteredCode.length >= NUM_MIN_CHARS

    /**
     * Read live from the input field on each access, never cached.
     */
    private val enteredCode: String get() = binding.codeInput.editableText.toString()

    private fun showRewardsDialog(rewards: List<GameItem>) {
        // The blur starts before the dialog opens, waits 500 ms, then animates up to radius 120
        // over 500 ms.
        setBlurEffect()
        RewardDialogFragment.show(
            requireActivity().supportFragmentManager,
            RewardDialogConfig.PromoCodeRewards(rewards),
        ) {
            // Dismissing removes the blur and pops this screen, so the user leaves the promo
            // screen after seeing the rewards.
            it.doOnDismiss {
                clearBlurEffect()
                NavigationModule.router().pop()
            }
        }
    }

    private fun setBlurEffect() {
        // Any failure while applying the blur is swallowed, so the rewards dialog still opens.
        runCatching {
            blurAnimator = view?.applyBlurEffect(
                maxRadius = 120f,
                duration = 500L,
                delay = 500L
            )
        }
    }

    private fun clearBlurEffect() {
        blurAnimator?.cancel()
        blurAnimator = null
        // Runs even when no animator exists, so any blur effect already on the view is removed.
        view?.clearRenderEffect()
    }

    override fun onDestroyView() {
        // Dropped before super so the destroyed view hierarchy is not held by the fragment.
        _binding = null
        super.onDestroyView()
    }

    private fun viewModel(block: (RedeemPromoCodeViewModel) -> Unit) {
        // The block runs only through onReadyFor, so every call goes through the module's view
        // model tied to this fragment.
        RedeemPromoCodeModule.redeemPromoCodeViewModel.onReadyFor(this) {
            block(it)
        }
    }

    companion object {
        /**
         * Minimum code length, inclusive, that enables the redeem button.
         */
        private const val NUM_MIN_CHARS = 4
    }
}
