package com.valritix.android.inventory.clothing;

import com.valritix.android.inventory.common.BaseInventoryViewModel;

import java.util.List;

/**
 * Display side of the clothing screen.
 */
public interface ClothingContract$View {
  /**
   * Takes the whole list to show each time, not a change to an earlier list.
   */
  void render(List<? extends BaseInventoryViewModel> items);
}
