/*
 * Maps each domain ClothingType to the bridge constant with the same base name, one branch per
 * constant. The when has no else, so it must list every domain constant. Because the mapping is
 * one-to-one, toBridge followed by toClothingType returns the starting value.
 */
@file:JvmName("ClothingTypeKt")

package com.valritix.android.jmodel.closet.model

import com.valritix.android.jmodel.closet.model.ClothingType.*

fun com.hr.models.ClothingType.toBridge(): ClothingType =
        when (this) {
            // The order of the branches does not matter; each one pairs only a constant with its
            // prefixed twin.
            com.hr.models.ClothingType.Bag -> ClothingType_Bag
            com.hr.models.ClothingType.Blush -> ClothingType_Blush
            com.hr.models.ClothingType.Body -> ClothingType_Body
            com.hr.models.ClothingType.Dress -> ClothingType_Dress
            com.hr.models.ClothingType.Earrings -> ClothingType_Earrings
            com.hr.models.ClothingType.Eye -> ClothingType_Eye
            com.hr.models.ClothingType.Eyebrow -> ClothingType_Eyebrow
            com.hr.models.ClothingType.FaceHair -> ClothingType_FaceHair
            com.hr.models.ClothingType.Freckle -> ClothingType_Freckle
            com.hr.models.ClothingType.Glasses -> ClothingType_Glasses
            com.hr.models.ClothingType.Gloves -> ClothingType_Gloves
            // HairBack is the one type that ClothingModel.isFront reports as not front.
            com.hr.models.ClothingType.HairBack -> ClothingType_HairBack
            com.hr.models.ClothingType.HairFront -> ClothingType_HairFront
            com.hr.models.ClothingType.Handbag -> ClothingType_Handbag
            com.hr.models.ClothingType.Hat -> ClothingType_Hat
            com.hr.models.ClothingType.Mole -> ClothingType_Mole
            com.hr.models.ClothingType.Mouth -> ClothingType_Mouth
            com.hr.models.ClothingType.Necklace -> ClothingType_Necklace
            com.hr.models.ClothingType.Nose -> ClothingType_Nose
            com.hr.models.ClothingType.Pants -> ClothingType_Pants
            com.hr.models.ClothingType.Shirt -> ClothingType_Shirt
            com.hr.models.ClothingType.Shoes -> ClothingType_Shoes
            com.hr.models.ClothingType.Shorts -> ClothingType_Shorts
            com.hr.models.ClothingType.Skirt -> ClothingType_Skirt
            com.hr.models.ClothingType.Watch -> ClothingType_Watch
            com.hr.models.ClothingType.Tattoo -> ClothingType_Tattoo
            com.hr.models.ClothingType.FullSuit -> ClothingType_FullSuit
            com.hr.models.ClothingType.Sock -> ClothingType_Sock
            com.hr.models.ClothingType.Aura -> ClothingType_Aura
            com.hr.models.ClothingType.Jacket -> ClothingType_Jacket
            com.hr.models.ClothingType.Lash -> ClothingType_Lash
        }
