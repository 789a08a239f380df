// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shared.ObservationToken;
import com.valritix.android.gluecodium.shop.ItemCollectionUpdate;
import com.valritix.android.gluecodium.shop.ItemCollectionUpdateNotifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one ItemCollectionUpdateNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(ItemCollectionUpdateNotifier.class)
public class ShadowItemCollectionUpdateNotifier {
    private static ItemCollectionUpdateNotifier current;

    private final Observers<ItemCollectionUpdateNotifier.ItemCollectionUpdateObserver> itemCollectionUpdatedObservers = new Observers<>();

    @Implementation
    protected static synchronized ItemCollectionUpdateNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(ItemCollectionUpdateNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyItemCollectionUpdated(ItemCollectionUpdate update) {
        itemCollectionUpdatedObservers.notify(observer -> observer.apply(update));
    }

    @Implementation
    protected ObservationToken observeItemCollectionUpdated(ItemCollectionUpdateNotifier.ItemCollectionUpdateObserver observer) {
        return itemCollectionUpdatedObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
