/*
 * Returns the skin colour strings from DescriptorBridge as a Single, unchanged.
 */
package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.DescriptorBridge

import io.reactivex.Single
import javax.inject.Inject

class GetSkinColorsUseCase @Inject constructor(
    private val descriptorBridge: DescriptorBridge
) {

    fun execute(): Single<Array<String>> {
        return descriptorBridge.skinColors()
    }
}
