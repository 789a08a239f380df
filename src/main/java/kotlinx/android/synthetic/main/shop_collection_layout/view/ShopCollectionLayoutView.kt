// The synthetic view properties of R.layout.shop_collection_layout, by id, for the views that hold it.
package kotlinx.android.synthetic.main.shop_collection_layout.view

import com.pz.life.android.R

val android.view.View.divider: android.view.View get() = findViewById<android.view.View>(R.id.divider)!!
val android.view.View.iconContainer: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.iconContainer)!!
val android.view.View.shopCollectionSectionDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.shopCollectionSectionDescription)!!
val android.view.View.shopCollectionSectionIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.shopCollectionSectionIcon)!!
val android.view.View.shopCollectionSectionRecycler: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.shopCollectionSectionRecycler)!!
