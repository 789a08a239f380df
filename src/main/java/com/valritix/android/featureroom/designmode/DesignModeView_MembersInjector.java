/*
 * Two static setters place a GameBridge and a DesignModeBridge into a DesignModeView's fields;
 * each writes its argument as given, null included.
 */
package com.valritix.android.featureroom.designmode;

import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.GameBridge;

public final class DesignModeView_MembersInjector {
  public static void injectGameBridge(DesignModeView instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }

  public static void injectDesignModeBridge(DesignModeView instance,
      DesignModeBridge designModeBridge) {
    instance.designModeBridge = designModeBridge;
  }
}
