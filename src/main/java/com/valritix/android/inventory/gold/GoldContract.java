/*
 * Pairs an empty gold presenter interface with a view that renders inventory view models.
 */
package com.valritix.android.inventory.gold;

import com.valritix.android.inventory.common.BaseInventoryViewModel;
import java.util.List;

public interface GoldContract {

interface Presenter {

}

interface View {

    void render(List<? extends BaseInventoryViewModel> viewModels);

}

}
