/*
 * Lets Glide load any BridgeImage: every model is accepted, and its stream comes from
 * BridgeImageDataFetcher, which is given the requested width and height.
 */
package com.valritix.android.featurecommon

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.hr.models.BridgeImage
import java.io.InputStream

internal class BridgeImageModelLoader : ModelLoader<BridgeImage, InputStream> {

    override fun handles(model: BridgeImage): Boolean = true

    override fun buildLoadData(
        model: BridgeImage,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData(
        diskCacheKey(model),
        BridgeImageDataFetcher(model, width, height)
    )

    /**
     * ObjectKey goes by the model's equals and hashCode, so equal BridgeImage values share one
     * disk cache entry.
     */
    private fun diskCacheKey(image: BridgeImage) = ObjectKey(image)
}
