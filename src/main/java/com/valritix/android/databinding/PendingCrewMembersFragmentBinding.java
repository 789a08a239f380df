/*
 * Wraps the pending crew members screen, whose LinearLayout root contains one required recycler
 * view list. bind, the only factory, looks up that list by ID and either returns the binding or
 * throws naming the missing ID.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class PendingCrewMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pendingCrewMembersList;

  private PendingCrewMembersFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pendingCrewMembersList) {
    this.rootView = rootView;
    this.pendingCrewMembersList = pendingCrewMembersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingCrewMembersFragmentBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be R.id.pendingCrewMembersList when the throw is reached.
    int id;
    missingId: {
      id = R.id.pendingCrewMembersList;
      RecyclerView pendingCrewMembersList = ViewBindings.findChildViewById(rootView, id);
      if (pendingCrewMembersList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the list itself is typed as RecyclerView.
      return new PendingCrewMembersFragmentBinding((LinearLayout) rootView, pendingCrewMembersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
