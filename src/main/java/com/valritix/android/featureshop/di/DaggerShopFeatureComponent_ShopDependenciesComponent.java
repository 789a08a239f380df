/*
 * Adapts three upstream APIs into ShopFeatureComponent.ShopDependenciesComponent, so the shop
 * feature receives its bridges and billing manager through one object. The Builder takes the three
 * APIs and build() checks that each was set. Each accessor then forwards to bridgeApi or commonApi
 * on every call and rejects a null result, with no caching of its own.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.di.CommonApi;
import com.hr.iap.BillingManager;

import dagger.internal.Preconditions;

public final class DaggerShopFeatureComponent_ShopDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the three APIs unchanged; each accessor forwards to one of them and returns the value
   * after a null check.
   */
  private static final class ShopDependenciesComponentImpl implements ShopFeatureComponent.ShopDependenciesComponent {
    private final CommonUiApi commonUiApi;

    private final CommonApi commonApi;

    private final BridgeApi bridgeApi;

    private final ShopDependenciesComponentImpl shopDependenciesComponentImpl = this;

    private ShopDependenciesComponentImpl(BridgeApi bridgeApiParam, CommonApi commonApiParam,
        CommonUiApi commonUiApiParam) {
      this.commonUiApi = commonUiApiParam;
      this.commonApi = commonApiParam;
      this.bridgeApi = bridgeApiParam;

    }

    /**
     * Throws NullPointerException if bridgeApi returns null, so callers never receive a null
     * bridge.
     */
    @Override
    public ShopBridge shopBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.shopBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    /**
     * The billing manager is the only value taken from commonApi rather than bridgeApi.
     */
    @Override
    public BillingManager billingManager() {
      return Preconditions.checkNotNullFromComponent(commonApi.billingManager());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }
  }

  /**
   * Each setter rejects null at once; the last value set for each API wins.
   */
  public static final class Builder {
    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private Builder() {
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
     * All three APIs are required: if any setter was skipped, IllegalStateException is thrown
     * naming the missing class, before anything is built.
     */
    public ShopFeatureComponent.ShopDependenciesComponent build() {
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new ShopDependenciesComponentImpl(bridgeApi, commonApi, commonUiApi);
    }
  }
}
