// The synthetic view properties of R.layout.fragment_furniture, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_furniture

import com.pz.life.android.R

val androidx.fragment.app.Fragment.furnitureItems: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.furnitureItems)!!
