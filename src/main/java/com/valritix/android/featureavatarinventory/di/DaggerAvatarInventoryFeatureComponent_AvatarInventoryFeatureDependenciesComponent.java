/*
 * Adapts a BridgeApi to the avatar inventory feature's dependency interface. The Builder needs one
 * non-null BridgeApi, and build throws if it was never set. The resulting component answers
 * gameBridge by asking the stored BridgeApi on every call, never caching the result.
 */
package com.valritix.android.featureavatarinventory.di;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.di.BridgeApi;

import dagger.internal.Preconditions;

public final class DaggerAvatarInventoryFeatureComponent_AvatarInventoryFeatureDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private Builder() {
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public AvatarInventoryFeatureComponent.AvatarInventoryFeatureDependenciesComponent build() {
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      return new AvatarInventoryFeatureDependenciesComponentImpl(bridgeApi);
    }
  }

  private static final class AvatarInventoryFeatureDependenciesComponentImpl implements AvatarInventoryFeatureComponent.AvatarInventoryFeatureDependenciesComponent {
    private final BridgeApi bridgeApi;

    private final AvatarInventoryFeatureDependenciesComponentImpl avatarInventoryFeatureDependenciesComponentImpl = this;

    private AvatarInventoryFeatureDependenciesComponentImpl(BridgeApi bridgeApiParam) {
      this.bridgeApi = bridgeApiParam;

    }

    @Override
    public GameBridge gameBridge() {
      // A null bridge from BridgeApi throws here, before it can reach view injection.
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }
  }
}
