package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.shop.ShopAttributes;
import com.valritix.android.gluecodium.user.ClothingEntityList;

import java.util.Date;

/**
 * Descriptor of a pet item
 */
public final class PetDescriptor {
    /**
     * Pet id
     */
    public String id;

    /**
     * The date on which the pet info was last updated
     */
    public Date updatedAt;

    /**
     * Name of the pet species
     */
    public String specieName;

    /**
     * Description of the pet
     */
    public String description;

    /**
     * Skeleton Id of the pet species
     */
    public String skeletonId;

    /**
     * Shop attributes of the pet
     */
    public ShopAttributes shopAttributes;

    /**
     * The base skin of the pet species
     */
    public ClothingEntityList baseSkin;

    /**
     * All fields are stored as given with no null checks; updatedAt is a mutable Date kept by
     * reference.
     */
    public PetDescriptor(String id, Date updatedAt, String specieName, String description, String skeletonId, ShopAttributes shopAttributes, ClothingEntityList baseSkin) {
        this.id = id;
        this.updatedAt = updatedAt;
        this.specieName = specieName;
        this.description = description;
        this.skeletonId = skeletonId;
        this.shopAttributes = shopAttributes;
        this.baseSkin = baseSkin;
    }
}
