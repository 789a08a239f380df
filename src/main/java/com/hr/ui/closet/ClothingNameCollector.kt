package com.hr.ui.closet

import com.hr.models.Clothing

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect clothing name from view model, and show it.
 *
 * @param fragment ClosetFragment - Instance of ClosetFragment. It is used for calling showItemName(Clothing item) in ClosetFragment.
 */
internal class ClothingNameCollector(private val fragment: ClosetFragment) : FlowCollector<Clothing> {
    /**
     * Executed when collected value emitted.
     * The emitted clothing is passed to showItemName(Clothing item) in ClosetFragment.
     *
     * @param value Clothing - Emitted clothing.
     */
    override suspend fun emit(value: Clothing) {
        // Each emission replaces the label; every emitted value is shown.
        fragment.showItemName(value)
    }
}
