/*
 * Gives typed access to the navigation fragment's LinearLayout root, its BottomNavigationView, a
 * separator view and a FrameLayout container. bind looks up those three children in order and
 * throws naming the first missing id. The root itself is also exposed a second time as
 * mainNavigationRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pz.life.android.R;

public final class MainNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomNavigationSeparator;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout mainNavigationRoot;

  private MainNavigationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomNavigationSeparator,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout container,
      @NonNull LinearLayout mainNavigationRoot) {
    this.rootView = rootView;
    this.bottomNavigationSeparator = bottomNavigationSeparator;
    this.bottomNavigationView = bottomNavigationView;
    this.container = container;
    this.mainNavigationRoot = mainNavigationRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing view breaks out of this block, leaving id set to the failed lookup for the error
    // message below.
    missingId: {
      id = R.id.bottomNavigationSeparator;
      View bottomNavigationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationSeparator == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // This id is read from org.cocos2dx.lib.R rather than the app's R class. The search matches
      // the integer value only, so it finds whichever child under the root carries that number.
      id = org.cocos2dx.lib.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of the wrong type throws ClassCastException
      // only once all three children have been found.
      LinearLayout mainNavigationRoot = (LinearLayout) rootView;

      return new MainNavigationFragmentBinding((LinearLayout) rootView,
          bottomNavigationSeparator, bottomNavigationView, container, mainNavigationRoot);
    }
    // getResourceName converts the id back to its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
