// The synthetic view properties of R.layout.viewholder_inventory_header, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_inventory_header.view

import com.pz.life.android.R

val android.view.View.headerText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.headerText)!!
