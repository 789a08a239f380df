/*
 * Lists render layers, each with an integer layer value. The enum maps each constant to the
 * matching RenderLayer in com.hr.models and can look up a constant by name.
 */
package com.valritix.android.jmodel.closet.model

import androidx.annotation.Keep

@Keep
enum class RenderLayer(val layer: Int) {
    RenderLayer_Furniture(0),
    RenderLayer_WallDecor(1),
    RenderLayer_Wall(2),
    RenderLayer_Floor(3),
    ;

    fun toRenderLayer(): com.hr.models.RenderLayer {
        return when (this) {
            RenderLayer_Furniture -> com.hr.models.RenderLayer.Furniture
            RenderLayer_WallDecor -> com.hr.models.RenderLayer.WallDecor
            RenderLayer_Wall -> com.hr.models.RenderLayer.Wall
            RenderLayer_Floor -> com.hr.models.RenderLayer.Floor
        }
    }

    companion object {
        @JvmStatic
        @Keep
        fun getRenderLayerByName(name: String): RenderLayer {
            // valueOf needs the full constant name, so "RenderLayer_Wall" gives RenderLayer_Wall,
            // while "Wall" or any unknown name falls back to RenderLayer_Furniture.
            return runCatching { valueOf(name) }.getOrDefault(RenderLayer_Furniture)
        }
    }
}
