// The synthetic view properties of R.layout.dialog_tutorial_membership_rewards, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.dialog_tutorial_membership_rewards

import com.pz.life.android.R

val androidx.fragment.app.Fragment.closeButton: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.closeButton)!!
val androidx.fragment.app.Fragment.membershipCard: com.valritix.android.main.quest.MembershipCardBackView get() = requireView().findViewById<com.valritix.android.main.quest.MembershipCardBackView>(R.id.membershipCard)!!
val androidx.fragment.app.Fragment.rewardList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rewardList)!!
