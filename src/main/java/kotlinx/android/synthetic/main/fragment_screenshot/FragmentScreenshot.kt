// The synthetic view properties of R.layout.fragment_screenshot, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_screenshot

import com.pz.life.android.R

val androidx.fragment.app.Fragment.iconBack: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconBack)!!
val androidx.fragment.app.Fragment.iconPost: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconPost)!!
val androidx.fragment.app.Fragment.iconRoomThumb: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconRoomThumb)!!
val androidx.fragment.app.Fragment.iconSave: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconSave)!!
val androidx.fragment.app.Fragment.iconShare: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconShare)!!
val androidx.fragment.app.Fragment.roomThumbText: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.roomThumbText)!!
val androidx.fragment.app.Fragment.screenshot: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.screenshot)!!
