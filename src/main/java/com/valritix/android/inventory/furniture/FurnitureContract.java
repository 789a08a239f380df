/*
 * Pairs a presenter that receives changed search text with a view that renders inventory view
 * models.
 */
package com.valritix.android.inventory.furniture;

import com.valritix.android.inventory.common.BaseInventoryViewModel;
import java.util.List;

public interface FurnitureContract {

interface Presenter {

	void searchTextChanged(String text);

}

interface View {

    void render(List<? extends BaseInventoryViewModel> viewModels);

}

}
