/*
 * Gives Glide the BridgeImage loader: each build returns a new BridgeImageModelLoader without
 * using the other registered loaders, and teardown has nothing to release.
 */
package com.valritix.android.featurecommon

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.hr.models.BridgeImage
import java.io.InputStream

internal class BridgeImageModelLoaderFactory : ModelLoaderFactory<BridgeImage, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<BridgeImage, InputStream> = BridgeImageModelLoader()

    override fun teardown() {
    }
}
