/*
 * Horizontal RecyclerView that creates and owns a ClothingGroupTypesAdapter and exposes setters
 * for the list, the selection and a click listener. Taps on items are passed on to the listener,
 * and the highlighted item changes only when the owner calls a selection setter.
 */
package com.valritix.android.featureavatarinventory.clothing_group_types

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.inventory.ClothingGroup

class ClothingGroupTypesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val clothingGroupTypesAdapter: ClothingGroupTypesAdapter
    private var onClothingGroupTypeSelectedListener: ((ClothingGroup) -> Unit)? = null

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The lambda reads the field at tap time, so a listener set after construction still gets
        // taps; with none set, taps are ignored.
        clothingGroupTypesAdapter = ClothingGroupTypesAdapter {
            onClothingGroupTypeSelectedListener?.invoke(it)
        }
        adapter = clothingGroupTypesAdapter
    }

    fun clear() {
        clothingGroupTypesAdapter.clear()
    }

    /**
     * Submits the list and then selects the default, which stays unhighlighted if it is not equal
     * to any submitted entry.
     */
    fun setClothingGroupTypes(clothingGroupTypes: List<ClothingGroup>, defaultClothingGroupType: ClothingGroup) {
        clothingGroupTypesAdapter.submitList(clothingGroupTypes)
        clothingGroupTypesAdapter.selectClothingGroupTypes(defaultClothingGroupType)
    }

    fun setSelectedClothingGroupType(clothingGroupType: ClothingGroup) {
        clothingGroupTypesAdapter.selectClothingGroupTypes(clothingGroupType)
    }

    fun setOnClothingGroupTypeSelectedListener(listener: (ClothingGroup) -> Unit) {
        onClothingGroupTypeSelectedListener = listener
    }
}
