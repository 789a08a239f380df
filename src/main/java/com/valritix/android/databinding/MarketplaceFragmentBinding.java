/*
 * Binds the marketplace screen: a LinearLayout root holding add and back buttons, a TabLayout and
 * a ViewPager. bind looks up the four children in declaration order and throws a
 * NullPointerException naming the first one missing. Otherwise it passes them with the root to the
 * private constructor. Nothing here links the tabs to the pager; the class only holds references.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MarketplaceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton addButton;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TabLayout marketplaceTabLayout;

  @NonNull
  public final ViewPager marketplaceViewPager;

  private MarketplaceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton addButton, @NonNull HighriseButton backButton,
      @NonNull TabLayout marketplaceTabLayout, @NonNull ViewPager marketplaceViewPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.marketplaceTabLayout = marketplaceTabLayout;
    this.marketplaceViewPager = marketplaceViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root. The cast in the return throws ClassCastException otherwise, but
   * only after all lookups succeed.
   */
  @NonNull
  public static MarketplaceFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks here, so id holds that view's id when the throw runs.
    missingId: {
      id = R.id.addButton;
      HighriseButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.marketplaceTabLayout;
      TabLayout marketplaceTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceTabLayout == null) {
        break missingId;
      }

      id = R.id.marketplaceViewPager;
      ViewPager marketplaceViewPager = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceViewPager == null) {
        break missingId;
      }

      return new MarketplaceFragmentBinding((LinearLayout) rootView, addButton, backButton,
          marketplaceTabLayout, marketplaceViewPager);
    }
    // getResourceName turns the failing id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
