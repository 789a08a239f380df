// The synthetic view properties of R.layout.membership_card, by id, for the views that hold it.
package kotlinx.android.synthetic.main.membership_card.view

import com.pz.life.android.R

val android.view.View.cardMessage: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.cardMessage)!!
val android.view.View.cardPercentage: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.cardPercentage)!!
val android.view.View.infoButton: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.infoButton)!!
