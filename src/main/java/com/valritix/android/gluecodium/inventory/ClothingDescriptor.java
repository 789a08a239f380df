package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.shop.ShopAttributes;
import java.util.Date;

public final class ClothingDescriptor {
    public String id;
    public ClothingType type;
    public int subtype;
    public boolean isRequired;
    public String name;
    public Date updatedAt;
    public ShopAttributes shopAttributes;

    public ClothingDescriptor(String id, ClothingType type, int subtype, boolean isRequired, String name,
            Date updatedAt, ShopAttributes shopAttributes) {
        this.id = id;
        this.type = type;
        this.subtype = subtype;
        this.isRequired = isRequired;
        this.name = name;
        this.updatedAt = updatedAt;
        this.shopAttributes = shopAttributes;
    }
}
