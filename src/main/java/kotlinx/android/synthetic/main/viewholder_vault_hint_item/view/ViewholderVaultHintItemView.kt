// The synthetic view properties of R.layout.viewholder_vault_hint_item, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_vault_hint_item.view

import com.pz.life.android.R

val android.view.View.hintView: com.hr.ui.HintView get() = findViewById<com.hr.ui.HintView>(R.id.hintView)!!
