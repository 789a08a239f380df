// The synthetic view properties of R.layout.fragment_emotes, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_emotes

import com.pz.life.android.R

val androidx.fragment.app.Fragment.emotesList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.emotesList)!!
