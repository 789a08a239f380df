// The synthetic view properties of R.layout.fragment_crew_profile_room_list, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_crew_profile_room_list

import com.pz.life.android.R

val androidx.fragment.app.Fragment.roomList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.roomList)!!
