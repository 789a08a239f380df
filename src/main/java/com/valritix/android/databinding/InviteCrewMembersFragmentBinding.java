/*
 * Holds typed references to six child views of a ConstraintLayout root so callers can reach them
 * without repeated id lookups. The static bind method is the only way to build one. It looks each
 * child up by id in a fixed order, then either passes all six to the private constructor or
 * throws, so a returned binding never holds a null view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.search.SearchView;
import com.pz.life.android.R;

public final class InviteCrewMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton buttonBack;

  @NonNull
  public final HighriseButton createCrewButton;

  @NonNull
  public final HighriseButton inviteButton;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final FrameLayout toolbar;

  private InviteCrewMembersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton buttonBack, @NonNull HighriseButton createCrewButton,
      @NonNull HighriseButton inviteButton, @NonNull RecyclerView resultList,
      @NonNull SearchView searchBar, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.createCrewButton = createCrewButton;
    this.inviteButton = inviteButton;
    this.resultList = resultList;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteCrewMembersFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if buttonBack is found but createCrewButton is not, id still holds
    // R.id.createCrewButton at the break, and that is the name reported.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // returns the first match in child order; a match of another view type fails with
      // ClassCastException on assignment.
      HighriseButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.createCrewButton;
      HighriseButton createCrewButton = ViewBindings.findChildViewById(rootView, id);
      if (createCrewButton == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      HighriseButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even after every child lookup
      // succeeded.
      return new InviteCrewMembersFragmentBinding((ConstraintLayout) rootView, buttonBack,
          createCrewButton, inviteButton, resultList, searchBar, toolbar);
    }
    // getResourceName expands the integer id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
