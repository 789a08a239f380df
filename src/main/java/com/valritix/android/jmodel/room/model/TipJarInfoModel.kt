/*
 * A kept holder of three tip jar strings; toTipJarInfo passes them to TipJarInfo in the order they
 * are declared.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep
import com.hr.models.room.TipJarInfo

@Keep
data class TipJarInfoModel(
    val tipJarId: String,
    val furnitureDescriptorId: String,
    val furnitureState: String
) {
    fun toTipJarInfo(): TipJarInfo {
        return TipJarInfo(tipJarId, furnitureDescriptorId, furnitureState)
    }
}
