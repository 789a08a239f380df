/*
 * Binds an add-to-crew row: a ConstraintLayout root, also exposed as addToCrewRoot, with a
 * required icon button and text label. bind casts the root first, then finds the two children and
 * throws naming the first that is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class InviteCrewMemberViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, identical to what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout addToCrewRoot;

  @NonNull
  public final HighriseButton iconAdd;

  @NonNull
  public final TextView textAdd;

  private InviteCrewMemberViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addToCrewRoot, @NonNull HighriseButton iconAdd,
      @NonNull TextView textAdd) {
    this.rootView = rootView;
    this.addToCrewRoot = addToCrewRoot;
    this.iconAdd = iconAdd;
    this.textAdd = textAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteCrewMemberViewHolderBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails with ClassCastException before the
    // children are checked.
    ConstraintLayout addToCrewRoot = (ConstraintLayout) rootView;

    int id;
    // Order is iconAdd then textAdd. When both are absent, only iconAdd's ID is reported.
    missingId: {
      id = R.id.iconAdd;
      HighriseButton iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.textAdd;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      return new InviteCrewMemberViewHolderBinding((ConstraintLayout) rootView, addToCrewRoot,
          iconAdd, textAdd);
    }
    // Resolves the missing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
