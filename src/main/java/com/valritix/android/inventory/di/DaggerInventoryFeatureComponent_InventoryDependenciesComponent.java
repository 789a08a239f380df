/*
 * Implements the feature's dependency interface by forwarding each getter to an API object: the
 * use cases come from UseCaseApi, both bridges from BridgeApi, and the back-result manager from
 * CommonUiApi. The builder requires all four API objects before it builds anything. Each forwarded
 * value is checked on every call, so a null from an API surfaces as a NullPointerException at the
 * point of use rather than at construction.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.di.CommonApi;
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase;
import com.valritix.android.usecase.di.UseCaseApi;
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase;

import dagger.internal.Preconditions;

public final class DaggerInventoryFeatureComponent_InventoryDependenciesComponent implements InventoryFeatureComponent.InventoryDependenciesComponent {
  /**
   * Source of both owned-item use cases.
   */
  private final UseCaseApi useCaseApi;

  /**
   * Source of both the descriptor and the local-user bridge.
   */
  private final BridgeApi bridgeApi;

  /**
   * Source of the back-result manager only.
   */
  private final CommonUiApi commonUiApi;

  /**
   * Reached only from Builder.build, after all four arguments have been checked as non-null.
   */
  private DaggerInventoryFeatureComponent_InventoryDependenciesComponent(UseCaseApi useCaseApiParam,
      BridgeApi bridgeApiParam, CommonApi commonApiParam, CommonUiApi commonUiApiParam) {
    this.useCaseApi = useCaseApiParam;
    this.bridgeApi = bridgeApiParam;
    this.commonUiApi = commonUiApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached here: each call goes back to the API object, so each use-case provider in
   * the feature component triggers a fresh lookup.
   */
  @Override
  public GetOwnedClothingUseCase getOwnedClothingUseCase() {
    return Preconditions.checkNotNull(useCaseApi.getOwnedClothingUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetOwnedFurnitureUseCase getOwnedFurnitureUseCase() {
    return Preconditions.checkNotNull(useCaseApi.getOwnedFurnitureUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalUserBridge localUserBridge() {
    return Preconditions.checkNotNull(bridgeApi.localUserBridge(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BackResultManager backResultManager() {
    return Preconditions.checkNotNull(commonUiApi.backResultManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DescriptorBridge descriptorBridge() {
    return Preconditions.checkNotNull(bridgeApi.descriptorBridge(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private UseCaseApi useCaseApi;

    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private Builder() {
    }

    /**
     * Each setter rejects null immediately and returns the builder for chaining; calling a setter
     * twice keeps the last value.
     */
    public Builder useCaseApi(UseCaseApi useCaseApi) {
      this.useCaseApi = Preconditions.checkNotNull(useCaseApi);
      return this;
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public Builder commonApi(CommonApi commonApi) {
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    /**
     * The checks run in this order, so when several setters were skipped, the first missing one in
     * this order, starting with UseCaseApi, is the one reported.
     */
    public InventoryFeatureComponent.InventoryDependenciesComponent build() {
      Preconditions.checkBuilderRequirement(useCaseApi, UseCaseApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new DaggerInventoryFeatureComponent_InventoryDependenciesComponent(useCaseApi, bridgeApi, commonApi, commonUiApi);
    }
  }
}
