/*
 * Supplies the ForegroundMonitor from CommonModule, failing with NullPointerException if the
 * module yields null. Each get calls the module afresh; in DaggerCommonComponent a DoubleCheck
 * wrapper turns this into a single shared monitor per component instance.
 */
package com.valritix.android.di;

import com.valritix.android.foregroundmonitor.ForegroundMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideForegroundMonitorFactory implements Factory<ForegroundMonitor> {
  private final CommonModule module;

  public CommonModule_ProvideForegroundMonitorFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public ForegroundMonitor get() {
    return provideForegroundMonitor(module);
  }

  public static CommonModule_ProvideForegroundMonitorFactory create(CommonModule module) {
    return new CommonModule_ProvideForegroundMonitorFactory(module);
  }

  public static ForegroundMonitor provideForegroundMonitor(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideForegroundMonitor());
  }
}
