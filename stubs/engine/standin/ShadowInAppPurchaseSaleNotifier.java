// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.sales.InAppPurchaseSale;
import com.valritix.android.gluecodium.sales.InAppPurchaseSaleNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one InAppPurchaseSaleNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(InAppPurchaseSaleNotifier.class)
public class ShadowInAppPurchaseSaleNotifier {
    private static InAppPurchaseSaleNotifier current;

    private final Observers<InAppPurchaseSaleNotifier.ShowInAppPurchasePopup> showPurchasePopupObservers = new Observers<>();

    @Implementation
    protected static synchronized InAppPurchaseSaleNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(InAppPurchaseSaleNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyShowPurchasePopup(InAppPurchaseSale sale) {
        showPurchasePopupObservers.notify(observer -> observer.apply(sale));
    }

    @Implementation
    protected ObservationToken observeShowPurchasePopup(InAppPurchaseSaleNotifier.ShowInAppPurchasePopup observer) {
        return showPurchasePopupObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
