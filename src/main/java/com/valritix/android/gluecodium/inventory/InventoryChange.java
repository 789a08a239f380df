package com.valritix.android.gluecodium.inventory;

public final class InventoryChange {
    /**
     * The item that is changed in the inventory.
     */
    public GameItem item;

    /**
     * The item amount of the change.
     */
    public long amount;

    /**
     * The inventory change type.
     * @see InventoryChangeType
     */
    public InventoryChangeType type;

    /**
     * Whether inserted items are marked as new.
     */
    public boolean markInsertedAsNew;

    /**
     * Fields are stored as given with no checks; amount is a long and is not checked for sign or
     * zero, and type may be null.
     */
    public InventoryChange(GameItem item, long amount, InventoryChangeType type, boolean markInsertedAsNew) {
        this.item = item;
        this.amount = amount;
        this.type = type;
        this.markInsertedAsNew = markInsertedAsNew;
    }
}
