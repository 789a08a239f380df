/*
 * Pairs a descriptor id string with an ImageMode, typed as a BridgeImage.
 */
package com.hr.models

data class CustomCurrencyImage(
    val descriptorId: String,
    val imageSize: ImageMode
) : BridgeImage()
