/*
 * Holds references into a screen whose root is a MotionLayout, with a toolbar image, a back button
 * over a background view, a title and subtitle, tabs, a ViewPager and a progress bar. inflate
 * builds fragment_user_design_contest, attaches it if asked, and calls bind. bind checks each
 * child by ID and casts the root to MotionLayout. getRoot and motionLayout return that same root,
 * so either can be used for MotionLayout calls.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pz.life.android.R;

public final class FragmentUserDesignContestBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageFilterView backButton;

  @NonNull
  public final View backButtonBackground;

  /**
   * The same object as rootView and getRoot(). It is set by a cast in bind, not by a lookup.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View statusBarSpaceView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind calls it only once all nine children are found and the root cast has passed.
   */
  private FragmentUserDesignContestBinding(@NonNull MotionLayout rootView,
      @NonNull ImageFilterView backButton, @NonNull View backButtonBackground,
      @NonNull MotionLayout motionLayout, @NonNull ProgressBar progressBar,
      @NonNull View statusBarSpaceView, @NonNull TextView subtitle, @NonNull TabLayout tabLayout,
      @NonNull TextView title, @NonNull ImageView toolbarImage, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonBackground = backButtonBackground;
    this.motionLayout = motionLayout;
    this.progressBar = progressBar;
    this.statusBarSpaceView = statusBarSpaceView;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
    this.title = title;
    this.toolbarImage = toolbarImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * Attaching happens before bind checks the children.
   */
  @NonNull
  public static FragmentUserDesignContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater derive layout params from parent
    // without adding the view.
    View root = inflater.inflate(R.layout.fragment_user_design_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDesignContestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null. For example, with no tabLayout, id holds R.id.tabLayout, and
    // title, toolbarImage and viewPager are never searched.
    missingId: {
      id = R.id.backButton;
      ImageFilterView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonBackground;
      View backButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (backButtonBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MotionLayout. This runs after backButton
      // and backButtonBackground are found but before progressBar is searched.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusBarSpaceView;
      View statusBarSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpaceView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This ID comes from another package's R class, not the one imported here. The view in the
      // inflated layout must carry that same ID, and a miss is still named through
      // getResourceName.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_image;
      ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every child is non-null at this point, matching the NonNull fields. The tabs and pager are
      // only referenced here, not linked to each other.
      return new FragmentUserDesignContestBinding((MotionLayout) rootView, backButton,
          backButtonBackground, motionLayout, progressBar, statusBarSpaceView, subtitle, tabLayout,
          title, toolbarImage, viewPager);
    }
    // Only the first ID not found appears in the message, because the block exits on the first
    // miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
