/*
 * Binds the inbox screen: a LinearLayout root with a start toolbar button, a compose button, a
 * divider, a TabLayout and a ViewPager2. bind accepts an inflated root, finds the five children in
 * field order, and throws naming the first one absent. With all present, it returns a holder whose
 * fields, including the root alias, are non-null. This class only finds the tabs and pager; it
 * does not connect them.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class InboxFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton composeButton;

  /**
   * Plain View type, so the divider may be any view class.
   */
  @NonNull
  public final View inboxDivider;

  @NonNull
  public final LinearLayout inboxFragmentRoot;

  @NonNull
  public final TabLayout inboxTabLayout;

  @NonNull
  public final ViewPager2 inboxViewPager;

  @NonNull
  public final HighriseButton startToolbarButton;

  private InboxFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton composeButton, @NonNull View inboxDivider,
      @NonNull LinearLayout inboxFragmentRoot, @NonNull TabLayout inboxTabLayout,
      @NonNull ViewPager2 inboxViewPager, @NonNull HighriseButton startToolbarButton) {
    this.rootView = rootView;
    this.composeButton = composeButton;
    this.inboxDivider = inboxDivider;
    this.inboxFragmentRoot = inboxFragmentRoot;
    this.inboxTabLayout = inboxTabLayout;
    this.inboxViewPager = inboxViewPager;
    this.startToolbarButton = startToolbarButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composeButton;
      HighriseButton composeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeButton == null) {
        break missingId;
      }

      id = R.id.inboxDivider;
      View inboxDivider = ViewBindings.findChildViewById(rootView, id);
      if (inboxDivider == null) {
        break missingId;
      }

      // The root is cast, not looked up, because the child search skips the root. A root that is
      // not a LinearLayout throws ClassCastException before inboxTabLayout is searched.
      LinearLayout inboxFragmentRoot = (LinearLayout) rootView;

      id = R.id.inboxTabLayout;
      TabLayout inboxTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (inboxTabLayout == null) {
        break missingId;
      }

      id = R.id.inboxViewPager;
      ViewPager2 inboxViewPager = ViewBindings.findChildViewById(rootView, id);
      if (inboxViewPager == null) {
        break missingId;
      }

      // Searched last, so if both composeButton and startToolbarButton are missing, the message
      // names composeButton.
      id = R.id.startToolbarButton;
      HighriseButton startToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (startToolbarButton == null) {
        break missingId;
      }

      // inboxFragmentRoot and the first argument are the same object, so getRoot and
      // inboxFragmentRoot return one view.
      return new InboxFragmentBinding((LinearLayout) rootView, composeButton, inboxDivider,
          inboxFragmentRoot, inboxTabLayout, inboxViewPager, startToolbarButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
