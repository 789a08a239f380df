package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

/**
 * Repository of pet items, backed by native code
 */
public final class PetRepository extends NativeBase {
    protected PetRepository(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    /**
     * Replaces the stored pet inventory with these records.
     */
    public native void overrideInventory(List<PetItemDTO> petItems);

    /**
     * Whether the inventory has pets
     */
    public native boolean hasPets();

    /**
     * Applies a change to a pet item
     */
    public native void changePet(InventoryChange petItemChange);

    /**
     * Mark event items in inventory
     */
    public native void markEventItems();

    /**
     * Adds ephemeral pets with the given attributes
     */
    public native void addEphemeralPets(List<PetItem> ephemeralPets, EphemeralPetAttributes localAttributes);

    /**
     * Ephemeral pets matching the filter
     */
    public native List<EphemeralPet> getEphemeralPets(PetFilter filter);

    /**
     * Removes ephemeral pets from the repository
     */
    public native void removeEphemeralPets();

    /**
     * Set the starred status for the descriptor
     */
    public native void markAsStarred(boolean star, GameItemKey descriptorKey);

    /**
     * Set currently equipped pet
     */
    public native void setEquippedPet(PetItem pet);

    /**
     * Filtered inventory for pets
     */
    public native List<PetItem> getOwnedPetsFiltered(PetFilter filter);

    /**
     * Get the pet for a specified key
     */
    public native PetItem getPet(GameItemKey descriptorKey);

    /**
     * Pet descriptor
     */
    public native PetDescriptor getPetDescriptor(String descriptorId);

    /**
     * Unfiltered inventory for pets
     */
    public native List<PetItem> getOwnedPets();

    /**
     * Get currently equipped pet
     */
    public native PetItem getEquippedPet();
}
