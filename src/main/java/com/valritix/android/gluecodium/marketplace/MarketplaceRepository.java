package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItem;

/**
 * Used to retrieve misc. settings and data about the Marketplace
 */
public final class MarketplaceRepository extends NativeBase {

    /**
     * Releases the native object behind a handle; reached only through the Disposer passed to the
     * superclass, so it is never called directly.
     */
    private static native void disposeNativeHandle(long nativeHandle);

    private static native long create();

    private native void cacheThisInstance();

    public MarketplaceRepository() {
        // The handle from create() must be passed to the superclass first, since Java requires the
        // super call before any other work in a constructor.
        this(create(), null);
        // Runs after the handle is stored, so the native side can map its object back to this Java
        // instance.
        cacheThisInstance();
    }

    /**
     * Wraps an existing native handle without calling create() again; the second argument only
     * tells this constructor apart from a public one.
     */
    protected MarketplaceRepository(long nativeHandle, Object unused) {
        super(
                nativeHandle, new Disposer() {
                    @Override
                    public void disposeNative(long nativeHandle) {
                        // Frees the handle when NativeBase decides the object is gone; calling it
                        // twice for one handle would free the native object twice.
                        disposeNativeHandle(nativeHandle);
                    }
                });
    }

    /**
     * Is the marketplace enabled?
     *
     * @return Is the marketplace enabled?
     */
    public native boolean isEnabled();

    /**
     * The time constraints in which a listing can be made
     *
     * @return The time constraints in which a listing can be made
     */
    public native MarketplaceTimeConstraints getTimeConstraints();

    /**
     * The minimum price for a given currency and item.<br>Returns null if in-game currencies are not
     * allowed/supported for listings.
     *
     * @param currency The currency
     * @param item     The item
     * @return The minimum price for a given currency and item.<br>Returns null if in-game currencies
     *     are not allowed/supported for listings.
     */
    public native CurrencyCost getMinimumPrice(
            CurrencyType currency, GameItem item);

    /**
     * The maximum price for a given currency and item.<br>Returns null if in-game currencies are not
     * allowed/supported for listings.
     *
     * @param currency The currency
     * @param item     The item
     * @return The maximum price for a given currency and item.<br>Returns null if in-game currencies
     *     are not allowed/supported for listings.
     */
    public native CurrencyCost getMaximumPrice(
            CurrencyType currency, GameItem item);

    /**
     * The current tax cut for Marketplace listings in percent.<br>When a user sells an item tax
     * will be cut off from their proceeds.
     *
     * @return The current tax cut for Marketplace listings in percent.<br>When a user sells an item
     *     tax will be cut off from their proceeds.
     */
    public native Integer getTax();
}
