/*
 * Model for a tile showing one game item, with view type 0; diffs match it by the item's id.
 */
package com.valritix.android.profile.user.storefront

import com.valritix.android.jmodel.inbox.model.GameItemModel

data class StorefrontItemViewModel(val gameItemModel: GameItemModel) : StorefrontViewModel {

    override val viewType: Int
        get() = VIEW_TYPE

    companion object {
        internal const val VIEW_TYPE = 0
    }
}
