/*
 * Binds a crew members screen in a LinearLayout: a back button, a tab layout, a view pager and a
 * member count label. bind checks these four children in that order, and the private constructor
 * receives them only when all were found; the first missing one causes a NullPointerException
 * naming its resource. The tab layout and the pager are stored side by side, and no link between
 * them is set up here.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CrewMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TabLayout crewMembersTabLayout;

  @NonNull
  public final ViewPager crewMembersViewPager;

  @NonNull
  public final TextView memberCountLabel;

  private CrewMembersFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TabLayout crewMembersTabLayout,
      @NonNull ViewPager crewMembersViewPager, @NonNull TextView memberCountLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.crewMembersTabLayout = crewMembersTabLayout;
    this.crewMembersViewPager = crewMembersViewPager;
    this.memberCountLabel = memberCountLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The order decides which id is reported: with crewMembersViewPager and memberCountLabel both
   * missing, the message names crewMembersViewPager.
   */
  @NonNull
  public static CrewMembersFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crewMembersTabLayout;
      TabLayout crewMembersTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (crewMembersTabLayout == null) {
        break missingId;
      }

      // This is the androidx.viewpager ViewPager; a different widget class under this id fails
      // with ClassCastException when the generic lookup result is assigned.
      id = R.id.crewMembersViewPager;
      ViewPager crewMembersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (crewMembersViewPager == null) {
        break missingId;
      }

      id = R.id.memberCountLabel;
      TextView memberCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (memberCountLabel == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root must be a LinearLayout or the cast
      // throws.
      return new CrewMembersFragmentBinding((LinearLayout) rootView, backButton,
          crewMembersTabLayout, crewMembersViewPager, memberCountLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
