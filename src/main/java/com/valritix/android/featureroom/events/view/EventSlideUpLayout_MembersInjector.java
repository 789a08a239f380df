/*
 * Gives an EventSlideUpLayout its ForegroundMonitor by writing the field directly. This layout
 * receives no presenter from this class.
 */
package com.valritix.android.featureroom.events.view;

import com.valritix.android.foregroundmonitor.ForegroundMonitor;

public final class EventSlideUpLayout_MembersInjector {
  public static void injectForegroundMonitor(EventSlideUpLayout instance,
      ForegroundMonitor foregroundMonitor) {
    instance.foregroundMonitor = foregroundMonitor;
  }
}
