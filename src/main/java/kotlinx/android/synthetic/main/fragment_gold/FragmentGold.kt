// The synthetic view properties of R.layout.fragment_gold, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_gold

import com.pz.life.android.R

val androidx.fragment.app.Fragment.goToVaultButton: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.goToVaultButton)!!
val androidx.fragment.app.Fragment.goldItems: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.goldItems)!!
val androidx.fragment.app.Fragment.howGoldBarsWork: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.howGoldBarsWork)!!
