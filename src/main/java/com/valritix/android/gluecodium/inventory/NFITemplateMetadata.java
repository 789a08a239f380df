package com.valritix.android.gluecodium.inventory;

/**
 * Metadata properties for NFI templated items. A blank placeholder.
 */
public final class NFITemplateMetadata {
    /**
     * Holds no meaning; the type exists only so template metadata can be present or absent.
     */
    public int placeholder;

    public NFITemplateMetadata(int placeholder) {
        this.placeholder = placeholder;
    }
}
