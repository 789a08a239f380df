/*
 * Assembles the inbox feature's external dependencies from three upstream APIs. Callers obtain a
 * Builder, supply the bridge, common and common-UI APIs, and call build(). The resulting component
 * holds those three APIs and answers each accessor by forwarding to one of them at call time,
 * rejecting null results. Nothing is cached, so every accessor call reaches the upstream API
 * again.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.di.CommonApi;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class DaggerInboxFeatureComponent_DependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null at once through checkNotNull and returns the same builder for
   * chaining; calling a setter twice keeps only the last value.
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
     * All three APIs are mandatory: a missing one makes checkBuilderRequirement throw
     * IllegalStateException naming the unset class, so build() only succeeds after every setter
     * has been called.
     */
    public InboxFeatureComponent.DependenciesComponent build() {
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new DependenciesComponentImpl(bridgeApi, commonApi, commonUiApi);
    }
  }

  /**
   * Keeps the three upstream APIs and serves each accessor by asking the matching API on every
   * call, so a value that changes upstream is seen here on the next call.
   */
  private static final class DependenciesComponentImpl implements InboxFeatureComponent.DependenciesComponent {
    private final CommonApi commonApi;

    private final BridgeApi bridgeApi;

    private final CommonUiApi commonUiApi;

    private final DependenciesComponentImpl dependenciesComponentImpl = this;

    private DependenciesComponentImpl(BridgeApi bridgeApi, CommonApi commonApi,
        CommonUiApi commonUiApi) {
      this.bridgeApi = bridgeApi;
      this.commonApi = commonApi;
      this.commonUiApi = commonUiApi;
    }

    @Override
    public InboxBridge inboxBridge() {
      // This accessor and the next three read from bridgeApi; if the upstream returns null,
      // checkNotNullFromComponent throws NullPointerException instead of handing null to inbox
      // code.
      return Preconditions.checkNotNullFromComponent(bridgeApi.inboxBridge());
    }

    @Override
    public FeedBridge feedBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
    }

    @Override
    public UserBridge userBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }

    @Override
    public Scheduler backgroundScheduler() {
      return Preconditions.checkNotNullFromComponent(commonApi.backgroundScheduler());
    }

    @Override
    public Scheduler mainThreadScheduler() {
      // The names differ across the boundary: mainThreadScheduler() is backed by
      // CommonApi.mainScheduler(), and backgroundScheduler() comes from the same CommonApi.
      return Preconditions.checkNotNullFromComponent(commonApi.mainScheduler());
    }

    @Override
    public BackResultManager backResultManager() {
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }

    @Override
    public SharedPreferencesManager sharedPreferencesManager() {
      // SharedPreferencesManager comes from commonApi, not commonUiApi; backResultManager is the
      // only accessor served by commonUiApi.
      return Preconditions.checkNotNullFromComponent(commonApi.sharedPreferencesManager());
    }
  }
}
