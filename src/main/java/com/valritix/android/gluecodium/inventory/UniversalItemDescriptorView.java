package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.shop.ShopAttributes;

/** View of an item's descriptor across all types */
public final class UniversalItemDescriptorView {
    /** Unique item identifier */
    public String id;
    /** Name of the item */
    public String name;
    /** Description of the item */
    public String description;
    /** Attributes of the item in the shop */
    public ShopAttributes shopAttributes;
    /** The datetime at which the item view was last updated */
    public java.util.Date updatedAt;
    /** Descriptor of the clothing item. Null if the current item is not clothing. */
    public ClothingDescriptor clothing;
    /** Descriptor of the furniture item. Null if the current item is not furniture. */
    public FurnitureDescriptor furniture;
    /** Descriptor of the emote item. Null if the current item is not emote. */
    public EmoteDescriptor emote;
    /** Descriptor of the pet item. Null if the current item is not pet. */
    public PetDescriptor pet;
    /** Descriptor of the custom currency item. Null if the current item is not currency. */
    public CustomCurrencyDescriptor customCurrency;
    /** True if the current item is unseen by the user. */
    public boolean isUnseen;

    /**
     * The five descriptor arguments may be null, and the comments on each say a non-null one marks
     * the item's kind; nothing here checks that only one is set. Id, name, description,
     * shopAttributes and updatedAt are marked non-null. Date is mutable and is stored by
     * reference, so later changes to the passed Date show up here. There is no equals or hashCode,
     * so views compare by identity.
     */
    public UniversalItemDescriptorView(/** Unique item identifier */ @androidx.annotation.NonNull final String id, /** Name of the item */ @androidx.annotation.NonNull final String name, /** Description of the item */ @androidx.annotation.NonNull final String description, /** Attributes of the item in the shop */ @androidx.annotation.NonNull final ShopAttributes shopAttributes, /** The datetime at which the item view was last updated */ @androidx.annotation.NonNull final java.util.Date updatedAt, /** Descriptor of the clothing item. Null if the current item is not clothing. */ @androidx.annotation.Nullable final ClothingDescriptor clothing, /** Descriptor of the furniture item. Null if the current item is not furniture. */ @androidx.annotation.Nullable final FurnitureDescriptor furniture, /** Descriptor of the emote item. Null if the current item is not emote. */ @androidx.annotation.Nullable final EmoteDescriptor emote, /** Descriptor of the pet item. Null if the current item is not pet. */ @androidx.annotation.Nullable final PetDescriptor pet, /** Descriptor of the custom currency item. Null if the current item is not currency. */ @androidx.annotation.Nullable final CustomCurrencyDescriptor customCurrency, /** True if the current item is unseen by the user. */ final boolean isUnseen) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.shopAttributes = shopAttributes;
        this.updatedAt = updatedAt;
        this.clothing = clothing;
        this.furniture = furniture;
        this.emote = emote;
        this.pet = pet;
        this.customCurrency = customCurrency;
        this.isUnseen = isUnseen;
    }
}
