/*
 * Injection entry points for the inventory screen's fragments, one overload per fragment type; the
 * overload is chosen by the argument's static type at the call site.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.inventory.InventoryFragment;
import com.valritix.android.inventory.clothing.ClothingFragment;
import com.valritix.android.inventory.furniture.FurnitureFragment;
import com.valritix.android.inventory.gold.GoldFragment;

public interface InventoryScreenComponent {
  void inject(InventoryFragment inventoryFragment);

  void inject(ClothingFragment clothingFragment);

  void inject(FurnitureFragment furnitureFragment);

  void inject(GoldFragment goldFragment);
}
