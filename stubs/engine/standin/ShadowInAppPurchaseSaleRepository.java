// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.sales.InAppPurchaseSale;
import com.valritix.android.gluecodium.sales.InAppPurchaseSaleRepository;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's current in-app purchase sales: the ones last set, none until then; a sale is looked up by its id. */
@Implements(InAppPurchaseSaleRepository.class)
public class ShadowInAppPurchaseSaleRepository {
    private static final List<InAppPurchaseSale> sales = new ArrayList<>();

    @Implementation
    protected List<InAppPurchaseSale> getCurrentSales() {
        synchronized (sales) {
            return new ArrayList<>(sales);
        }
    }

    @Implementation
    protected InAppPurchaseSale getSale(String saleId) {
        synchronized (sales) {
            for (InAppPurchaseSale sale : sales) {
                if (sale.saleId.equals(saleId)) return sale;
            }
            return null;
        }
    }

    @Implementation
    protected void setCurrentSales(List<InAppPurchaseSale> current) {
        synchronized (sales) {
            sales.clear();
            sales.addAll(current);
        }
    }
}
