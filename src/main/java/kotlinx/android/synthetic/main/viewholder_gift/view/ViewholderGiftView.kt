// The synthetic view properties of R.layout.viewholder_gift, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_gift.view

import com.pz.life.android.R

val android.view.View.giftIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.giftIcon)!!
val android.view.View.giftList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.giftList)!!
val android.view.View.giftText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.giftText)!!
val android.view.View.iconOpened: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iconOpened)!!
val android.view.View.openGiftButton: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.openGiftButton)!!
val android.view.View.textOpened: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.textOpened)!!
