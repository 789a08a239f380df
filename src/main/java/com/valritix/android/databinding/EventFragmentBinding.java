/*
 * Wraps an event screen that is already inflated and has a LinearLayout root, giving typed access
 * to its back button, title text, tab strip, pager and wallet view. bind looks up each child by id
 * in turn and throws on the first id it cannot find. The root is exposed twice: once through
 * getRoot and once as the eventFragmentRoot field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.valritix.android.featureshop.wallet.WalletView;
import com.pz.life.android.R;

public final class EventFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton eventBackButton;

  /**
   * This is the same object as rootView: bind takes it from the root by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout eventFragmentRoot;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final TabLayout eventTabLayout;

  @NonNull
  public final ViewPager eventViewPager;

  @NonNull
  public final WalletView wallet;

  private EventFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton eventBackButton, @NonNull LinearLayout eventFragmentRoot,
      @NonNull AppCompatTextView eventName, @NonNull TabLayout eventTabLayout,
      @NonNull ViewPager eventViewPager, @NonNull WalletView wallet) {
    this.rootView = rootView;
    this.eventBackButton = eventBackButton;
    this.eventFragmentRoot = eventFragmentRoot;
    this.eventName = eventName;
    this.eventTabLayout = eventTabLayout;
    this.eventViewPager = eventViewPager;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, so when several views are missing the message names the earliest
   * one. For example, if eventName and wallet are both absent, the message names eventName.
   */
  @NonNull
  public static EventFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventBackButton;
      MaterialButton eventBackButton = ViewBindings.findChildViewById(rootView, id);
      if (eventBackButton == null) {
        break missingId;
      }

      // The root is taken by a cast rather than by findChildViewById, which searches below
      // rootView. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout eventFragmentRoot = (LinearLayout) rootView;

      id = R.id.eventName;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventTabLayout;
      TabLayout eventTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTabLayout == null) {
        break missingId;
      }

      id = R.id.eventViewPager;
      ViewPager eventViewPager = ViewBindings.findChildViewById(rootView, id);
      if (eventViewPager == null) {
        break missingId;
      }

      id = R.id.wallet;
      WalletView wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      // This cast repeats the one above, so getRoot and eventFragmentRoot return the same view.
      return new EventFragmentBinding((LinearLayout) rootView, eventBackButton, eventFragmentRoot,
          eventName, eventTabLayout, eventViewPager, wallet);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
