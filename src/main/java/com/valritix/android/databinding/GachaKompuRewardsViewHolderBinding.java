/*
 * Wraps a LinearLayout row holding a pager and its page indicator. bind finds both children under
 * the root and builds the binding, or throws naming the first one missing.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pz.life.android.R;
import com.zhpan.indicator.IndicatorView;

public final class GachaKompuRewardsViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ViewPager2 viewPager;

  private GachaKompuRewardsViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorView indicatorView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches indicatorView first, then viewPager, so when both are missing only indicatorView is
   * named. rootView must be a LinearLayout.
   */
  @NonNull
  public static GachaKompuRewardsViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both lookups succeeded here. The root cast comes last, so a root of another type surfaces
      // as ClassCastException rather than a missing-view error.
      return new GachaKompuRewardsViewHolderBinding((LinearLayout) rootView, indicatorView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
