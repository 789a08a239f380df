// The synthetic view properties of R.layout.fragment_clothing, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_clothing

import com.pz.life.android.R

val androidx.fragment.app.Fragment.clothingItems: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.clothingItems)!!
