/*
 * Pairs a ModerationType with title, offense and optional detail Int values.
 */
package com.valritix.android.featurereport

data class ModerationModel(
    val readableOffenseRes: Int,
    val type: ModerationType,
    val titleRes: Int,
    val detailRes: Int? = null
)
