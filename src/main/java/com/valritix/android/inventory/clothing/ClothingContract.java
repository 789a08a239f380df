/*
 * Pairs a clothing presenter, which receives search text, with a view that renders a list of
 * inventory items.
 */
package com.valritix.android.inventory.clothing;

import com.valritix.android.inventory.common.BaseInventoryViewModel;
import java.util.List;

public interface ClothingContract {

interface Presenter {
  void searchTextChanged(String text);
}

interface View {
  void render(List<? extends BaseInventoryViewModel> items);
}

}
