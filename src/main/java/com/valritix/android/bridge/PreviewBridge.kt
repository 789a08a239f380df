/*
 * Reads the preview emote outfit from native code through cocosTaskRunner.get and converts each
 * ClothingModel to Clothing, keeping array order, so an empty array gives an empty Outfit.
 */
package com.valritix.android.bridge

import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.Outfit

class PreviewBridge(
    private val cocosTaskRunner: CocosTaskRunner,
) : Bridge() {

    /**
     * Returns the preview-specific emote outfit read from native code.
     */
    suspend fun getPreviewEmoteOutfit(): Outfit =
        Outfit(cocosTaskRunner.get { nativeGetPreviewEmoteOutfit() }.map { it.toClothing() })

    private external fun nativeGetPreviewEmoteOutfit(): Array<ClothingModel>
}
