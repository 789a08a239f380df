/*
 * Shows a non-cancelable dialog for one in-app sale, built through the companion's show, which
 * packs the sale, source and preventPop flag into arguments that the lazy fields read back.
 * onCreate subscribes to the sale view model's states, which can block background dismissal and
 * close the dialog. onViewCreated fills the sale view, logs an impression, and scales the shine
 * and stars in; when the stars' scale-in ends, two endless rotation animators start. onDestroyView
 * cancels these animations before dropping the binding.
 */
package com.hr.ui.sales

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.valritix.android.commonui.extensions.scaleFromZero
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SaleDialogFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.models.IapSale
import com.hr.models.analytics.IapSaleSource
import com.hr.sales.IapSaleViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn

import life.shank.android.AutoScoped
import org.cocos2dx.lib.R

class SaleDialogFragment : BaseDialogFragment(), AutoScoped {
    private var _binding: SaleDialogFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the animator listeners use _binding.
     */
    private val binding get() = _binding!!

    /**
     * Both run from 360 to 0 degrees, so each cycle turns its view one full turn backwards: the
     * shine every 20 seconds, the stars every 16.
     */
    private val shineAnimator: ValueAnimator = ValueAnimator.ofFloat(360f, 0f)
    private val starsAnimator: ValueAnimator = ValueAnimator.ofFloat(360f, 0f)
    private val overshootInterpolator = OvershootInterpolator(1.2f)
    /**
     * Read from the arguments on first use; requireArguments throws if the fragment was created
     * without them, so instances come from show.
     */
    private val iapSale: IapSale by lazy { requireArguments().getSerializable(ARG_IAP_SALE) as IapSale }
    private val preventPop by lazy { requireArguments().getBoolean(ARG_PREVENT_POP) }
    private val source by lazy { requireArguments().getSerializable(ARG_SOURCE) as IapSaleSource }
    private var isPurchaseInProgress = false

    init {
        // Back presses and outside touches do not dismiss; only the close button or a view model
        // state does.
        isCancelable = false
    }

    private fun initAnimations() {
        shineAnimator.apply {
            duration = 20_000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val angle = animator.animatedValue as Float
                // Uses _binding, not binding, so a tick after onDestroyView has cleared it does not
                // throw; onDestroyView cancels the infinite animators.
                _binding?.gachaMachineSuccessShine?.rotation = angle
            }
        }
        starsAnimator.apply {
            duration = 16_000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val angle = animator.animatedValue as Float
                _binding?.gachaMachineSuccessStars?.rotation = angle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SaleDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling the stars' scale-in keeps its end action, which starts the endless animators,
        // from running once the view is gone.
        binding.gachaMachineSuccessStars.animate().cancel()
        shineAnimator.cancel()
        starsAnimator.cancel()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saleView.initialize(iapSale, source)
        initAnimations()

        // Impressions are logged for every source except SalesTab.
        if (source != IapSaleSource.SalesTab) {
            SalesModule.saleImpressionService().logImpression(iapSale.id.value, IapSaleSource.HudHead)
        }

        binding.gachaMachineSuccessShine.scaleFromZero()
            .setInterpolator(overshootInterpolator)
            .setStartDelay(200)
            .setDuration(500)
        binding.gachaMachineSuccessStars.scaleFromZero()
            .setInterpolator(overshootInterpolator)
            .setStartDelay(200)
            .setDuration(500)
            .withEndAction {
                shineAnimator.start()
                starsAnimator.start()
            }

        binding.closeButton.setOnThrottledClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With preventPop set to true, dismissal on background is off from the start.
        setAllowDismissOnBackground(!preventPop)
        SalesModule.iapSaleViewModel.collectStatesOn(this, iapSale, source) { _, state: IapSaleViewModel.State ->
            isPurchaseInProgress = state.isPurchaseInProgress
            // A purchase in progress turns it off as well; nothing here turns it back on when the
            // purchase ends.
            if (isPurchaseInProgress) setAllowDismissOnBackground(false)
            if (state.shouldCloseDialog()) dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_Draggable
    }

    companion object {
        private const val ARG_IAP_SALE = "ARG_IAP_SALE"
        private const val ARG_PREVENT_POP = "ARG_PREVENT_POP"
        private const val ARG_SOURCE = "ARG_SOURCE"

        fun show(fragmentManager: FragmentManager, iapSale: IapSale, source: IapSaleSource, preventPop: Boolean = false) {
            // The class simple name serves as tag, so a second call while a sale dialog is already
            // in this manager does nothing.
            if (fragmentManager.findFragmentByTag(SaleDialogFragment::class.java.simpleName) != null) {
                return
            }
            SaleDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_IAP_SALE to iapSale,
                        ARG_PREVENT_POP to preventPop,
                        ARG_SOURCE to source
                    )
                }
                .show(fragmentManager, SaleDialogFragment::class.java.simpleName)
        }
    }
}
