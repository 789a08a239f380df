/*
 * Implements UseCaseDependenciesComponent by forwarding each of its six bridge accessors to a
 * BridgeApi and throwing NullPointerException if that API returns null. Builder must receive both
 * a BridgeApi and a CommonApi before build() succeeds. The built object reads from the API on
 * every call rather than caching the bridges.
 */
package com.valritix.android.usecase.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.di.CommonApi;

import dagger.internal.Preconditions;

public final class DaggerUseCaseComponent_UseCaseDependenciesComponent implements UseCaseComponent.UseCaseDependenciesComponent {
  private final CommonApi commonApi;

  private final BridgeApi bridgeApi;

  /**
   * Both arguments arrive already null-checked by Builder.
   */
  private DaggerUseCaseComponent_UseCaseDependenciesComponent(BridgeApi bridgeApiParam,
      CommonApi commonApiParam) {
    this.commonApi = commonApiParam;
    this.bridgeApi = bridgeApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every accessor calls bridgeApi afresh, so any reuse of bridge instances is up to the BridgeApi
   * implementation.
   */
  @Override
  public InboxBridge inboxBridge() {
    return Preconditions.checkNotNullFromComponent(bridgeApi.inboxBridge());
  }

  @Override
  public LocalUserBridge localUserBridge() {
    return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
  }

  @Override
  public DescriptorBridge descriptorBridge() {
    return Preconditions.checkNotNullFromComponent(bridgeApi.descriptorBridge());
  }

  @Override
  public UserBridge userBridge() {
    return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
  }

  @Override
  public FeedBridge feedBridge() {
    return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
  }

  @Override
  public EventBridge eventBridge() {
    return Preconditions.checkNotNullFromComponent(bridgeApi.eventBridge());
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private CommonApi commonApi;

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

    public UseCaseComponent.UseCaseDependenciesComponent build() {
      // Both requirements are checked in turn, and a missing one throws IllegalStateException that
      // names the unset class.
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      // Each build() returns a new instance holding the two supplied references.
      return new DaggerUseCaseComponent_UseCaseDependenciesComponent(bridgeApi, commonApi);
    }
  }
}
