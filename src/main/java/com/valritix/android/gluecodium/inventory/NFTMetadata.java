package com.valritix.android.gluecodium.inventory;

/**
 * Metadata properties for NFT items
 */
public final class NFTMetadata {

    /**
     * Token id of the NFT
     */
    public String tokenId;

    /**
     * The contract of the NFT
     */
    public String contract;

    /**
     * A token is named by the pair of token id and contract, mirrored in ItemMetadataKey.
     */
    public NFTMetadata(String tokenId, String contract) {
        this.tokenId = tokenId;
        this.contract = contract;
    }
}
