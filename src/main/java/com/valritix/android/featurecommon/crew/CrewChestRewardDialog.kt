/*
 * Shows a tier's rewards in a horizontal list with its streak requirement, plus one action button
 * whose role depends on the tier state. The button closes the dialog for tiers not yet reached or
 * already claimed, and claims for tiers that are ready. The constructor sizes the window and
 * injects eventBridge, and setup must then run before show to fill the list and the button. A
 * claim goes through eventBridge; when its result arrives, the dialog records the claim, reports
 * the tier index to the caller and closes. dismiss drops any claim still pending.
 */
package com.valritix.android.featurecommon.crew

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.databinding.CrewChestRewardViewHolderBinding
import com.valritix.android.databinding.CrewRewardDialogBinding
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.jmodel.event.model.CrewChestTierStateModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.AppModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import org.cocos2dx.lib.R

class CrewChestRewardDialog(context: Context): Dialog(context) {
    private val binding = CrewRewardDialogBinding.inflate(layoutInflater)
    /**
     * Holds the claim subscription so that dismiss can dispose it.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * This is filled by the inject call at the end of init and read only when the claim button is
     * tapped.
     */
    @Inject lateinit var eventBridge: EventBridge

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Copies the current window attributes and changes only the size, so the dialog spans the
        // full width and wraps its content in height.
        val params = WindowManager.LayoutParams().also {
            it.copyFrom(window!!.attributes)
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window!!.attributes = params
        CommonFeatureComponent.get().commonScreenComponent().inject(this)
    }

    /**
     * onRewardClaimedListener defaults to a no-op, and only the ready-to-claim branch calls it.
     */
    fun setup(crewChestId: String, index: Int, rewards: List<GameItemModel>, requirement: Int, state: CrewChestTierStateModel, onRewardClaimedListener: (Int) -> Unit = {}) {
        binding.crewChestRewards.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.crewChestRewards.adapter = CrewChestRewardsAdapter(rewards)

        binding.crewRewardComboStreaks.text = context.getHrString(R.string.max_combo_streaks, requirement)

        when (state) {
            // Tiers not yet reached and tiers already claimed both get a plain close button.
            CrewChestTierStateModel.CrewChestTierStateNormal, CrewChestTierStateModel.CrewChestTierStateClaimed -> {
                binding.crewRewardAction.text = context.getString(R.string.close)
                binding.crewRewardAction.setOnThrottledClickListener {
                    dismiss()
                }
            }
            CrewChestTierStateModel.CrewChestTierStateReadyToClaim -> {
                binding.crewRewardAction.text = context.getString(R.string.claim)
                binding.crewRewardAction.setOnThrottledClickListener {
                    // The result is moved to the main thread before the listener and dismiss touch
                    // the UI.
                    eventBridge.claimCrewChestTier(crewChestId, index)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorLog {
                                // The order is: record the claim, give the caller the tier index,
                                // then close. Closing also clears viewDisposables.
                                AppModule.eventTracker().claimedCrewChest(crewChestId, index)
                                onRewardClaimedListener(index)
                                dismiss()
                            }.addTo(viewDisposables)
                }
            }
        }
    }

    override fun dismiss() {
        // Clearing before closing disposes a claim still in flight, so its callback never runs
        // after the dialog is gone.
        viewDisposables.clear()
        super.dismiss()
    }

    /**
     * It is declared inner so it can use the dialog's context when formatting the reward name.
     */
    inner class CrewChestRewardViewHolder(private val binding: CrewChestRewardViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(reward: GameItemModel) {
            binding.crewRewardItemImage.loadGameItem(reward)
            binding.crewRewardItemName.text = reward.displayName(true, context)
            // For an amount of 5, the label reads x5.
            binding.crewRewardItemAmount.text = "x${reward.amount}"
        }
    }

    /**
     * It shows the fixed list handed over by setup. It is declared inner so it can inflate rows
     * with the dialog's layoutInflater.
     */
    inner class CrewChestRewardsAdapter(private val rewards: List<GameItemModel>): RecyclerView.Adapter<CrewChestRewardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewChestRewardViewHolder {
            val binding = CrewChestRewardViewHolderBinding.inflate(layoutInflater, parent, false)
            return CrewChestRewardViewHolder(binding)
        }

        override fun getItemCount() = rewards.size

        override fun onBindViewHolder(holder: CrewChestRewardViewHolder, position: Int) {
            holder.bind(rewards[position])
        }
    }

}
