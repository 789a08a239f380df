// The synthetic view properties of R.layout.dialog_daily_reward, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.dialog_daily_reward

import com.pz.life.android.R

val androidx.fragment.app.Fragment.closeButton: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.closeButton)!!
val androidx.fragment.app.Fragment.imageView: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.imageView)!!
val androidx.fragment.app.Fragment.rewardDialogRoot: android.widget.FrameLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.rewardDialogRoot)!!
val androidx.fragment.app.Fragment.rewardList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rewardList)!!
val androidx.fragment.app.Fragment.rewardResetText: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.rewardResetText)!!
