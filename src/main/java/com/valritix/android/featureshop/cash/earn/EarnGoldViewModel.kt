/*
 * Holds one earn-gold row's image URL, texts and item type.
 */
package com.valritix.android.featureshop.cash.earn

data class EarnGoldViewModel(
    val type: EarnGoldItemType,
    val imageUrl: String,
    val text: String,
    val buttonText: String
)
