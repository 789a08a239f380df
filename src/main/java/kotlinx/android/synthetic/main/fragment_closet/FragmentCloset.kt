// The synthetic view properties of R.layout.fragment_closet, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_closet

import com.pz.life.android.R

val androidx.fragment.app.Fragment.bottomContainer: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.bottomContainer)!!
val androidx.fragment.app.Fragment.closetBack: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.closetBack)!!
val androidx.fragment.app.Fragment.closetRoot: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.closetRoot)!!
val androidx.fragment.app.Fragment.closetSave: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.closetSave)!!
val androidx.fragment.app.Fragment.colorsRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.colorsRecyclerView)!!
val androidx.fragment.app.Fragment.iconClosetCamera: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconClosetCamera)!!
val androidx.fragment.app.Fragment.inventoryCategoryView: com.valritix.android.featureavatarinventory.clothing_group_types.ClothingGroupTypesView get() = requireView().findViewById<com.valritix.android.featureavatarinventory.clothing_group_types.ClothingGroupTypesView>(R.id.inventoryCategoryView)!!
val androidx.fragment.app.Fragment.inventoryColorPicker: com.valritix.android.featurecommon.color.ColorPickerLayout get() = requireView().findViewById<com.valritix.android.featurecommon.color.ColorPickerLayout>(R.id.inventoryColorPicker)!!
val androidx.fragment.app.Fragment.inventoryRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.inventoryRecyclerView)!!
val androidx.fragment.app.Fragment.inventoryStarredFilterView: com.hr.ui.filter.StarredFilterView get() = requireView().findViewById<com.hr.ui.filter.StarredFilterView>(R.id.inventoryStarredFilterView)!!
val androidx.fragment.app.Fragment.itemName: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.itemName)!!
val androidx.fragment.app.Fragment.nftRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nftRecyclerView)!!
val androidx.fragment.app.Fragment.savedOutfitsView: com.valritix.android.featureavatarinventory.saved_outfits.SavedOutfitsView get() = requireView().findViewById<com.valritix.android.featureavatarinventory.saved_outfits.SavedOutfitsView>(R.id.savedOutfitsView)!!
