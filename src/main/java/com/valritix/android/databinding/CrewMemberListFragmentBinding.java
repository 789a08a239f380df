/*
 * Binds a screen that holds only a RecyclerView of crew members inside a LinearLayout root. bind
 * makes a single lookup: if the list is absent it throws a NullPointerException naming
 * crewMemberList; otherwise it returns a binding holding the root and the list.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewMemberListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView crewMemberList;

  private CrewMemberListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView crewMemberList) {
    this.rootView = rootView;
    this.crewMemberList = crewMemberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewMemberListFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.crewMemberList;
      RecyclerView crewMemberList = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberList == null) {
        break missingId;
      }

      // The list is searched below rootView, so a root that itself carries the crewMemberList id
      // would not satisfy the lookup; the cast requires the root to be a LinearLayout.
      return new CrewMemberListFragmentBinding((LinearLayout) rootView, crewMemberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
