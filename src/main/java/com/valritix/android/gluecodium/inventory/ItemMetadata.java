package com.valritix.android.gluecodium.inventory;

/**
 * Item metadata
 */
public final class ItemMetadata {

    /**
     * Metadata if the item has NFI information
     */
    public NFIItemMetadata nfiData;

    /**
     * Metadata if the item has nft information
     */
    public NFTMetadata nftData;

    /**
     * Metadata if the item uses a template
     */
    public NFITemplateMetadata templateData;

    /**
     * Constructor order is nfi, template, nft, unlike the field order; any of them may be null
     * when that kind of metadata is absent.
     */
    public ItemMetadata(NFIItemMetadata nfiData, NFITemplateMetadata templateData, NFTMetadata nftData) {
        this.nfiData = nfiData;
        this.templateData = templateData;
        this.nftData = nftData;
    }
}
