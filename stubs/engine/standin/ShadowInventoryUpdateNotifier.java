// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.InventoryUpdateNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one InventoryUpdateNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(InventoryUpdateNotifier.class)
public class ShadowInventoryUpdateNotifier {
    private static InventoryUpdateNotifier current;

    private final Observers<InventoryUpdateNotifier.InventoryChangeCallback> inventoryChangeObservers = new Observers<>();

    @Implementation
    protected static synchronized InventoryUpdateNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(InventoryUpdateNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyInventoryUpdate(GameItemType inventoryItemType) {
        inventoryChangeObservers.notify(observer -> observer.apply(inventoryItemType));
    }

    @Implementation
    protected ObservationToken observeInventoryChange(InventoryUpdateNotifier.InventoryChangeCallback observer) {
        return inventoryChangeObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
