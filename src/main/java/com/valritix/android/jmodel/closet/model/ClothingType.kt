/*
 * Lists the clothing categories as prefixed enum constants and maps each one to the domain
 * ClothingType of the same base name. Strings convert through getClothingTypeByName, which never
 * throws. toClothingType and ClothingTypeKt's toBridge are exact inverses.
 */
package com.valritix.android.jmodel.closet.model

import androidx.annotation.Keep

@Keep
enum class ClothingType {
    ClothingType_Bag,
    ClothingType_Blush,
    ClothingType_Body,
    ClothingType_Dress,
    ClothingType_Earrings,
    ClothingType_Eye,
    ClothingType_Eyebrow,
    ClothingType_FaceHair,
    ClothingType_Freckle,
    ClothingType_Glasses,
    ClothingType_Gloves,
    ClothingType_HairBack,
    ClothingType_HairFront,
    ClothingType_Handbag,
    ClothingType_Hat,
    ClothingType_Mole,
    ClothingType_Mouth,
    ClothingType_Necklace,
    ClothingType_Nose,
    ClothingType_Pants,
    ClothingType_Shirt,
    ClothingType_Shoes,
    ClothingType_Shorts,
    ClothingType_Skirt,
    ClothingType_Watch,
    ClothingType_Tattoo,
    ClothingType_FullSuit,
    ClothingType_Sock,
    ClothingType_Aura,
    ClothingType_Jacket,
    ClothingType_Lash;

    /**
     * Always the constant's full prefixed name, for example "ClothingType_Hat", kept under its own
     * name like the enum.
     */
    @Keep
    val clothingTypeName: String = name

    /**
     * Java callers can reach this as a static method.
     */
    companion object {
        // Unknown names fall back to ClothingType_Bag.
        @Keep
        @JvmStatic
        fun getClothingTypeByName(name: String) : ClothingType = try {
            // valueOf matches only the exact prefixed constant name and throws
            // IllegalArgumentException otherwise. So "ClothingType_Hat" gives Hat, while "Hat" or
            // "clothingtype_hat" falls back to Bag.
            ClothingType.valueOf(name)
        } catch (error: Throwable) {
            ClothingType_Bag
        }
    }

    /**
     * The when has no else branch, so a new constant will not compile until a branch is added
     * here.
     */
    fun toClothingType(): com.hr.models.ClothingType {
        return when (this) {
            ClothingType_Bag -> com.hr.models.ClothingType.Bag
            ClothingType_Blush -> com.hr.models.ClothingType.Blush
            ClothingType_Body -> com.hr.models.ClothingType.Body
            ClothingType_Dress -> com.hr.models.ClothingType.Dress
            ClothingType_Earrings -> com.hr.models.ClothingType.Earrings
            ClothingType_Eye -> com.hr.models.ClothingType.Eye
            ClothingType_Eyebrow -> com.hr.models.ClothingType.Eyebrow
            ClothingType_FaceHair -> com.hr.models.ClothingType.FaceHair
            ClothingType_Freckle -> com.hr.models.ClothingType.Freckle
            ClothingType_Glasses -> com.hr.models.ClothingType.Glasses
            ClothingType_Gloves -> com.hr.models.ClothingType.Gloves
            ClothingType_HairBack -> com.hr.models.ClothingType.HairBack
            ClothingType_HairFront -> com.hr.models.ClothingType.HairFront
            ClothingType_Handbag -> com.hr.models.ClothingType.Handbag
            ClothingType_Hat -> com.hr.models.ClothingType.Hat
            ClothingType_Mole -> com.hr.models.ClothingType.Mole
            ClothingType_Mouth -> com.hr.models.ClothingType.Mouth
            ClothingType_Necklace -> com.hr.models.ClothingType.Necklace
            ClothingType_Nose -> com.hr.models.ClothingType.Nose
            ClothingType_Pants -> com.hr.models.ClothingType.Pants
            ClothingType_Shirt -> com.hr.models.ClothingType.Shirt
            ClothingType_Shoes -> com.hr.models.ClothingType.Shoes
            ClothingType_Shorts -> com.hr.models.ClothingType.Shorts
            ClothingType_Skirt -> com.hr.models.ClothingType.Skirt
            ClothingType_Watch -> com.hr.models.ClothingType.Watch
            ClothingType_Tattoo -> com.hr.models.ClothingType.Tattoo
            ClothingType_FullSuit -> com.hr.models.ClothingType.FullSuit
            ClothingType_Sock -> com.hr.models.ClothingType.Sock
            ClothingType_Aura -> com.hr.models.ClothingType.Aura
            ClothingType_Jacket -> com.hr.models.ClothingType.Jacket
            ClothingType_Lash -> com.hr.models.ClothingType.Lash
        }
    }
}
