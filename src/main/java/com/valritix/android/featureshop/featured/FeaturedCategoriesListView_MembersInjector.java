/*
 * Injects FeaturedCategoriesListView's presenter and gameBridge by plain field assignment, one
 * static method per field. The view's fields must therefore be non-private, and the two calls are
 * independent.
 */
package com.valritix.android.featureshop.featured;

import com.valritix.android.bridge.GameBridge;

public final class FeaturedCategoriesListView_MembersInjector {
  public static void injectPresenter(FeaturedCategoriesListView instance,
      FeaturedCategoriesContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(FeaturedCategoriesListView instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
