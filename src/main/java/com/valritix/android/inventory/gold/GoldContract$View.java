package com.valritix.android.inventory.gold;

import com.valritix.android.inventory.common.BaseInventoryViewModel;

import java.util.List;

/**
 * View side of the gold inventory screen.
 */
public interface GoldContract$View {

    /**
     * Takes the full list to show for each render.
     */
    void render(List<? extends BaseInventoryViewModel> viewModels);

}
