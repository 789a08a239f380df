/*
 * Builds the object that satisfies CrewFeatureComponent.DependenciesComponent by forwarding bridge
 * and BackResultManager lookups to other modules' APIs. The Builder requires a BridgeApi, a
 * CommonApi and a CommonUiApi before build(). The resulting component answers every bridge request
 * from BridgeApi and the BackResultManager from CommonUiApi, null-checking each result on every
 * call.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.di.CommonApi;

import dagger.internal.Preconditions;

public final class DaggerCrewFeatureComponent_DependenciesComponent {
  /**
   * Returns a fresh Builder on each call; all three API setters must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private Builder() {
    }

    /**
     * Each setter rejects null immediately with NullPointerException and returns the builder for
     * chaining; calling a setter twice keeps the last value.
     */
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
     * All three APIs must be set or build() throws IllegalStateException naming the missing type;
     * the checks run in the order BridgeApi, CommonApi, CommonUiApi, so only the first missing one
     * is reported.
     */
    public CrewFeatureComponent.DependenciesComponent build() {
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new DependenciesComponentImpl(bridgeApi, commonApi, commonUiApi);
    }
  }

  /**
   * Nothing is cached: each accessor calls through to the underlying API every time, so the result
   * reflects whatever that API returns at the moment of the call.
   */
  private static final class DependenciesComponentImpl implements CrewFeatureComponent.DependenciesComponent {
    private final BridgeApi bridgeApi;

    private final CommonUiApi commonUiApi;

    private final DependenciesComponentImpl dependenciesComponentImpl = this;

    private DependenciesComponentImpl(BridgeApi bridgeApi, CommonApi commonApi,
        CommonUiApi commonUiApi) {
      this.bridgeApi = bridgeApi;
      this.commonUiApi = commonUiApi;
    }

    @Override
    public CrewBridge crewBridge() {
      // Throws NullPointerException if BridgeApi returns null, so callers never receive a null
      // bridge from this component.
      return Preconditions.checkNotNullFromComponent(bridgeApi.crewBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      // Same forward-and-check pattern as crewBridge(), for the local user bridge.
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    @Override
    public DirectoryBridge directoryBridge() {
      // Same forward-and-check pattern, for the directory bridge.
      return Preconditions.checkNotNullFromComponent(bridgeApi.directoryBridge());
    }

    @Override
    public RoomBridge roomBridge() {
      // Same forward-and-check pattern, for the room bridge.
      return Preconditions.checkNotNullFromComponent(bridgeApi.roomBridge());
    }

    @Override
    public BackResultManager backResultManager() {
      // The only member served from CommonUiApi rather than BridgeApi; the same null check
      // applies.
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }
  }
}
