/*
 * Shows crew profiles in a RecyclerView, one row per profile, with a lock overlay, member count,
 * name, flag logo and an action button. setItems replaces the whole backing list and redraws every
 * row, and onBindViewHolder passes each profile to its holder's bind. The click callback given to
 * the adapter goes to every holder. It fires with that row's profile from both the logo and the
 * action button.
 */
package com.valritix.android.featurecrew.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CrewViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.hr.models.CrewBridgeImage

/**
 * The callback's return value is never used, so a lambda with any result type fits.
 */
class CrewListAdapter(private val crewClickListener: (CrewProfileModel) -> Any) : RecyclerView.Adapter<CrewListAdapter.CrewViewHolder>() {

    /**
     * setItems copies the given elements into this list, so later changes to the caller's list are
     * not shown until setItems runs again.
     */
    private val items = mutableListOf<CrewProfileModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewViewHolder {
        return CrewViewHolder(inflate(com.pz.life.android.R.layout.crew_view_holder, parent), crewClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CrewViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(crews: List<CrewProfileModel>) {
        items.clear()
        items.addAll(crews)
        // No diff is computed, so every row is rebound. Without this call the RecyclerView would
        // keep showing stale rows and an old item count.
        notifyDataSetChanged()
    }

    class CrewViewHolder(val containerView: View, private val crewClickListener: (CrewProfileModel) -> Any) : RecyclerView.ViewHolder(containerView) {
        private val binding: CrewViewHolderBinding = CrewViewHolderBinding.bind(containerView)

        fun bind(crewProfileModel: CrewProfileModel) {
            val crew = crewProfileModel.crew

            // The overlay is shown only for crews that are not open.
            binding.crewLockedOverlay.visibility = if (crew.isOpen) View.GONE else View.VISIBLE
            // For example, 3 members out of a limit of 10 shows as "3/10".
            binding.crewAvailabilityCount.text = "${crew.numMembers}/${crew.maxMembers}"
            binding.crewName.text = crew.name
            binding.crewLogo.load(CrewBridgeImage(crewProfileModel.crew.flag.toCrewFlag()))

            setCrewActionButton(crewProfileModel)

            binding.crewLogo.setOnThrottledClickListener { crewClickListener(crewProfileModel) }
        }

        private fun setCrewActionButton(model: CrewProfileModel) {
            // The requested rank is checked first, so an open crew the user has already requested
            // still shows "requested" rather than "join".
            when {
                model.rankModel == CrewRankModel.CrewRank_Requested -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.requested)
                }
                model.crew.isOpen -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.join_crew)
                }
                else -> {
                    binding.crewActionButton.setText(org.cocos2dx.lib.R.string.request)
                }
            }
            // The listener is set on every bind because holders are recycled, so a click always
            // reports the model currently shown.
            binding.crewActionButton.setOnThrottledClickListener { crewClickListener(model) }
        }
    }
}
