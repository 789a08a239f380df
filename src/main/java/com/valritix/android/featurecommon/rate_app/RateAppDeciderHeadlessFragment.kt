/*
 * Runs a view-less fragment that decides whether to offer the rate-app dialog after rewards are
 * granted. The companion adds it under a fixed tag with the rewards in its arguments. onCreate
 * hooks it to RateAppDeciderPresenter, which answers through showRateApp and dismiss. Either way
 * the fragment removes itself once the answer is SHOW or DO_NOT_SHOW.
 */
package com.valritix.android.featurecommon.rate_app

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.valritix.android.featurecommon.extensions.autoAttachOnResumeOnBasePresenter
import com.valritix.android.jmodel.inbox.model.GameItemModel
import life.shank.android.AutoScoped

class RateAppDeciderHeadlessFragment : Fragment(), RateAppDeciderPresenter.View, AutoScoped {

    /**
     * Read lazily from the arguments. requireArguments or the !! throws if the fragment was made
     * without the bundle written by triggerRateAppCheck.
     */
    private val rewards by lazy {
        requireArguments().getParcelableArrayList<GameItemModel>("rewards")!!
    }

    companion object {
        fun triggerRateAppCheck(activity: FragmentActivity, rewards: List<GameItemModel>) {
            // Below STARTED the request is dropped and no check runs. Checking here keeps the
            // plain commit below from running while the activity is not visible.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                activity.supportFragmentManager.beginTransaction().apply {
                    add(RateAppDeciderHeadlessFragment().apply {
                        arguments = bundleOf(
                            "rewards" to arrayListOf(*rewards.toTypedArray())
                        )
                    }, "RateAppDeciderHeadlessFragment")
                    commit()
                }
            }
        }
    }

    override fun dismiss() {
        requireActivity().supportFragmentManager.beginTransaction().run {
            remove(this@RateAppDeciderHeadlessFragment)
            // Allowing state loss lets the removal go through even if the activity has already
            // saved its state by the time the presenter answers.
            commitAllowingStateLoss()
        }
    }

    override fun showRateApp() {
        RateAppDialogFragment.show(requireActivity().supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RateAppModule.rateAppDeciderPresenter.autoAttachOnResumeOnBasePresenter(this,
            rewards
        )
    }
}
