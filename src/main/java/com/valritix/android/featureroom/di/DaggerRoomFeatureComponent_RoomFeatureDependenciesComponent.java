/*
 * Adapts three parent APIs into a RoomFeatureDependenciesComponent for the room feature. The
 * builder needs a BridgeApi, a CommonApi and a CommonUiApi, and each accessor then forwards to one
 * of them on every call. Bridges and coordinators come from BridgeApi, BackResultManager and
 * BitmapUtils come from CommonUiApi, and ForegroundMonitor and SharedPreferencesManager come from
 * CommonApi. Results are never cached, and a null result from a parent API throws
 * NullPointerException at the accessor.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.ChatBridge;
import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.bridge.event.DonateCoordinator;
import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.commonui.utils.BitmapUtils;
import com.valritix.android.di.CommonApi;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Preconditions;

public final class DaggerRoomFeatureComponent_RoomFeatureDependenciesComponent {
  /**
   * Returns a new, empty builder; all three setters must be called before build().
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

    public Builder bridgeApi(BridgeApi bridgeApi) {
      // Rejects null immediately; if a setter is called twice, only the last value is kept.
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

    public RoomFeatureComponent.RoomFeatureDependenciesComponent build() {
      // Requirements are checked in this order, so if several setters were skipped, the
      // IllegalStateException names CommonApi first, then BridgeApi, then CommonUiApi.
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      // The constructor takes commonApi before bridgeApi, unlike the setter order; the parameters
      // have distinct types, so passing them in the wrong order would not compile.
      return new RoomFeatureDependenciesComponentImpl(commonApi, bridgeApi, commonUiApi);
    }
  }

  private static final class RoomFeatureDependenciesComponentImpl implements RoomFeatureComponent.RoomFeatureDependenciesComponent {
    private final BridgeApi bridgeApi;

    private final CommonUiApi commonUiApi;

    private final CommonApi commonApi;

    private final RoomFeatureDependenciesComponentImpl roomFeatureDependenciesComponentImpl = this;

    private RoomFeatureDependenciesComponentImpl(CommonApi commonApi, BridgeApi bridgeApi,
        CommonUiApi commonUiApi) {
      this.bridgeApi = bridgeApi;
      this.commonUiApi = commonUiApi;
      this.commonApi = commonApi;
    }

    @Override
    public RoomBridge roomBridge() {
      // Each call goes back to BridgeApi and hands out whatever it returns at that moment; every
      // accessor below follows the same pattern.
      return Preconditions.checkNotNullFromComponent(bridgeApi.roomBridge());
    }

    @Override
    public ChatBridge chatBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.chatBridge());
    }

    @Override
    public UserBridge userBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    @Override
    public DesignModeBridge designModeBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.designModeBridge());
    }

    @Override
    public EventBridge eventBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.eventBridge());
    }

    @Override
    public BackResultManager backResultManager() {
      // BackResultManager and BitmapUtils are the two accessors served by CommonUiApi rather than
      // BridgeApi.
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }

    @Override
    public BitmapUtils bitmapUtils() {
      return Preconditions.checkNotNullFromComponent(commonUiApi.bitmapUtils());
    }

    @Override
    public StyleCoordinator styleCoordinator() {
      // The three coordinators come from BridgeApi, like the bridges, not from a separate API.
      return Preconditions.checkNotNullFromComponent(bridgeApi.styleCoordinator());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }

    @Override
    public DirectoryBridge directoryBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.directoryBridge());
    }

    @Override
    public PrankCoordinator prankCoordinator() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.prankCoordinator());
    }

    @Override
    public DonateCoordinator donateCoordinator() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.donateCoordinator());
    }

    @Override
    public ForegroundMonitor foregroundMonitor() {
      // ForegroundMonitor and SharedPreferencesManager are the only values read from CommonApi.
      return Preconditions.checkNotNullFromComponent(commonApi.foregroundMonitor());
    }

    @Override
    public SharedPreferencesManager sharedPreferencesManager() {
      // If CommonApi returns a null preferences manager, this throws NullPointerException with a
      // message naming this component method.
      return Preconditions.checkNotNullFromComponent(commonApi.sharedPreferencesManager());
    }
  }
}
