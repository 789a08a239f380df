/*
 * Value key for item metadata made of the NFI stack id, the template flag, and the NFT token id
 * and contract. equals compares all four fields and treats two nulls as equal. hashCode folds the
 * same four fields in the same order, so equal keys always hash alike.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Objects;

/**
 * Key identifying item metadata
 */
public final class ItemMetadataKey {

    /**
     * The stack id of a unique item
     */
    public String nfiStackId;

    /**
     * Whether the item uses template based metadata
     */
    public boolean hasNFITemplate;

    /**
     * The NFT token id
     */
    public String nftTokenId;

    /**
     * The NFT contract
     */
    public String nftContract;

    public ItemMetadataKey(String nfiStackId, boolean hasNFITemplate, String nftTokenId, String nftContract) {
        this.nfiStackId = nfiStackId;
        this.hasNFITemplate = hasNFITemplate;
        this.nftTokenId = nftTokenId;
        this.nftContract = nftContract;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemMetadataKey)) {
            return false;
        }
        ItemMetadataKey o = (ItemMetadataKey) other;
        // The strings go through Objects.equals, so a null field matches only null, and the flag
        // is compared directly.
        return Objects.equals(nfiStackId, o.nfiStackId)
                && hasNFITemplate == o.hasNFITemplate
                && Objects.equals(nftTokenId, o.nftTokenId)
                && Objects.equals(nftContract, o.nftContract);
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + (nfiStackId != null ? nfiStackId.hashCode() : 0);
        // The flag adds 79 for true and 97 for false, not 1 or 0. With all three strings null,
        // true hashes to 6540566 and false to 6557864.
        result = 31 * result + (hasNFITemplate ? 79 : 97);
        result = 31 * result + (nftTokenId != null ? nftTokenId.hashCode() : 0);
        result = 31 * result + (nftContract != null ? nftContract.hashCode() : 0);
        return result;
    }
}
