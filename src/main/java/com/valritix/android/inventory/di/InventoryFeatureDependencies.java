/*
 * Lists what the inventory feature needs from outside: two owned-item use cases, two bridges and
 * the back-result manager. The feature component reads each getter through a provider or directly,
 * and throws if any of them returns null.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase;
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase;

public interface InventoryFeatureDependencies {
  GetOwnedClothingUseCase getOwnedClothingUseCase();

  GetOwnedFurnitureUseCase getOwnedFurnitureUseCase();

  LocalUserBridge localUserBridge();

  BackResultManager backResultManager();

  DescriptorBridge descriptorBridge();
}
