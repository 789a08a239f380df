// The synthetic view properties of R.layout.viewholder_earn_gold, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.viewholder_earn_gold

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.buttonText: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.buttonText)!!
val kotlinx.android.extensions.LayoutContainer.itemImage: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.itemImage)!!
val kotlinx.android.extensions.LayoutContainer.itemRoot: androidx.constraintlayout.widget.ConstraintLayout get() = containerView!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.itemRoot)!!
val kotlinx.android.extensions.LayoutContainer.itemText: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.itemText)!!
