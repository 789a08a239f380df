package com.valritix.android.inventory.furniture;

import com.valritix.android.inventory.common.BaseInventoryViewModel;

import java.util.List;

/**
 * View side of the furniture screen.
 */
public interface FurnitureContract$View {

    /**
     * Takes the full list to show for each render.
     */
    void render(List<? extends BaseInventoryViewModel> viewModels);

}
