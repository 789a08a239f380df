/*
 * Collects several feature APIs behind
 * ApplicationComponent.ApplicationComponentDependenciesComponent. A Builder takes four API
 * objects, CommonApi, BridgeApi, CommonUiApi and CommonFeatureApi, all required, and build returns
 * an implementation whose accessors forward to them: coreBridge to BridgeApi, notificationCenter
 * to CommonFeatureApi, backResultManager to CommonUiApi, and foregroundMonitor, billingManager and
 * platformUtils to CommonApi. Nothing is cached, so each accessor call queries the underlying API
 * again.
 */
package com.valritix.android.di;

import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.featurecommon.di.CommonFeatureApi;
import com.valritix.android.featurecommon.notification.NotificationCenter;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;
import com.valritix.android.platformutils.PlatformUtils;
import com.hr.iap.BillingManager;

import dagger.internal.Preconditions;

public final class DaggerApplicationComponent_ApplicationComponentDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CommonApi commonApi;

    private BridgeApi bridgeApi;

    private CommonUiApi commonUiApi;

    private CommonFeatureApi commonFeatureApi;

    private Builder() {
    }

    public Builder commonApi(CommonApi commonApi) {
      // Null is rejected here with NullPointerException, so build only has to detect setters that
      // were never called.
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    public Builder commonFeatureApi(CommonFeatureApi commonFeatureApi) {
      this.commonFeatureApi = Preconditions.checkNotNull(commonFeatureApi);
      return this;
    }

    public ApplicationComponent.ApplicationComponentDependenciesComponent build() {
      // Each missing API makes build throw IllegalStateException; the checks run in this order, so
      // if several are absent the one reported is the first missing in the sequence CommonApi,
      // BridgeApi, CommonUiApi, CommonFeatureApi.
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(commonFeatureApi, CommonFeatureApi.class);
      return new ApplicationComponentDependenciesComponentImpl(commonApi, bridgeApi, commonUiApi, commonFeatureApi);
    }
  }

  private static final class ApplicationComponentDependenciesComponentImpl implements ApplicationComponent.ApplicationComponentDependenciesComponent {
    private final CommonApi commonApi;

    private final BridgeApi bridgeApi;

    private final CommonUiApi commonUiApi;

    private final CommonFeatureApi commonFeatureApi;

    private final ApplicationComponentDependenciesComponentImpl applicationComponentDependenciesComponentImpl = this;

    private ApplicationComponentDependenciesComponentImpl(CommonApi commonApiParam,
        BridgeApi bridgeApiParam, CommonUiApi commonUiApiParam,
        CommonFeatureApi commonFeatureApiParam) {
      // The constructor only stores the four references; an API that later returns null surfaces
      // as a NullPointerException from the accessor that forwards to it, not here.
      this.commonApi = commonApiParam;
      this.bridgeApi = bridgeApiParam;
      this.commonFeatureApi = commonFeatureApiParam;
      this.commonUiApi = commonUiApiParam;

    }

    @Override
    public CoreBridge coreBridge() {
      // Throws NullPointerException if BridgeApi hands back null, so a null CoreBridge is stopped
      // at this boundary.
      return Preconditions.checkNotNullFromComponent(bridgeApi.coreBridge());
    }

    @Override
    public NotificationCenter notificationCenter() {
      return Preconditions.checkNotNullFromComponent(commonFeatureApi.notificationCenter());
    }

    @Override
    public ForegroundMonitor foregroundMonitor() {
      return Preconditions.checkNotNullFromComponent(commonApi.foregroundMonitor());
    }

    @Override
    public BillingManager billingManager() {
      // BillingManager, ForegroundMonitor and PlatformUtils all come from the same CommonApi
      // object, so they share whatever lifetime that API gives them.
      return Preconditions.checkNotNullFromComponent(commonApi.billingManager());
    }

    @Override
    public PlatformUtils platformUtils() {
      return Preconditions.checkNotNullFromComponent(commonApi.platformUtils());
    }

    @Override
    public BackResultManager backResultManager() {
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }
  }
}
