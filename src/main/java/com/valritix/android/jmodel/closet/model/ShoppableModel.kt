/*
 * Abstract Parcelable base that gives shoppable models an id, a name and shop attributes.
 */
package com.valritix.android.jmodel.closet.model

import android.os.Parcelable

abstract class ShoppableModel(
    val shoppableId: String,
    val shoppableName: String,
    val shopAttributesModel: ShopAttributesModel,
) : Parcelable
