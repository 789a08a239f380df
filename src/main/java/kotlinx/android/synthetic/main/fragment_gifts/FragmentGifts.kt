// The synthetic view properties of R.layout.fragment_gifts, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_gifts

import com.pz.life.android.R

val androidx.fragment.app.Fragment.emptyGiftsView: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.emptyGiftsView)!!
val androidx.fragment.app.Fragment.giftList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.giftList)!!
val androidx.fragment.app.Fragment.giftsPullToRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.giftsPullToRefresh)!!
