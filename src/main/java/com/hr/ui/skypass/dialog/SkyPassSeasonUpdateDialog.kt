package com.hr.ui.skypass.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.SkyPassSeasonUpdateDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.hr.extensions.getAsMillisecondsTimeIntervalSinceNowInMilliSeconds
import com.hr.models.UrlImage
import com.hr.models.skypass.SkyPass
import java.util.concurrent.TimeUnit
import org.cocos2dx.lib.R

/** Tells that a SkyPass season has started (with its time left) or has finished. */
class SkyPassSeasonUpdateDialog : BaseDialogFragment() {

    enum class Mode { Started, Finished }

    private lateinit var binding: SkyPassSeasonUpdateDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SkyPassSeasonUpdateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val skyPass = requireArguments().getSerializable(ARG_SKY_PASS) as SkyPass
        val mode = requireArguments().getSerializable(ARG_MODE) as Mode
        binding.seasonTitle.text = skyPass.title
        binding.seasonImage.loadFitHeightAndRightAlign(UrlImage(skyPass.bannerUrl))
        binding.seasonUpdateText.setText(
            if (mode == Mode.Started) R.string.sky_pass_season_started else R.string.sky_pass_season_finished
        )
        binding.seasonDuration.isVisible = mode == Mode.Started
        if (mode == Mode.Started) {
            val timeLeft = skyPass.expiresAt.time.getAsMillisecondsTimeIntervalSinceNowInMilliSeconds()
            binding.seasonDuration.text = getHrString(
                R.string.amount_of_time_remaining,
                DateUtils.timeLeftString(TimeUnit.MILLISECONDS.toSeconds(timeLeft).toInt(), DateUtils.TimeDisplayFormat.CONCISE)
            )
        }
        binding.okButton.setOnThrottledClickListener { dismiss() }
    }

    companion object {
        private const val ARG_SKY_PASS = "ARG_SKY_PASS"
        private const val ARG_MODE = "ARG_MODE"

        fun show(fragmentManager: FragmentManager, skyPass: SkyPass, mode: Mode) {
            SkyPassSeasonUpdateDialog().also {
                it.arguments = bundleOf(ARG_SKY_PASS to skyPass, ARG_MODE to mode)
            }.show(fragmentManager, "SkyPassSeasonUpdateDialog")
        }
    }
}
