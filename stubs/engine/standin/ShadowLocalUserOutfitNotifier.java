// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.LocalUserOutfitNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Calls each outfit observer with every new outfit of the local user until its token is
 * invalidated.
 */
@Implements(LocalUserOutfitNotifier.class)
public class ShadowLocalUserOutfitNotifier {
    private static LocalUserOutfitNotifier current;

    private final Observers<LocalUserOutfitNotifier.OutfitChange> observers = new Observers<>();

    @Implementation
    protected static synchronized LocalUserOutfitNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(LocalUserOutfitNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyOutfitChange(List<ClothingItem> outfit) {
        observers.notify(observer -> observer.apply(outfit));
    }

    @Implementation
    protected ObservationToken observeOutfitChanges(LocalUserOutfitNotifier.OutfitChange callback) {
        return observers.add(callback);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
