/*
 * Provides typed references to three MaterialButtons and a RecyclerView inside a LinearLayout
 * root. bind fills them by id lookups in declaration order. If every lookup finds a view, it casts
 * the root and builds the binding; otherwise it resolves the failing id to its resource name and
 * throws.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pz.life.android.R;

public final class JoinCrewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final MaterialButton createACrewButton;

  @NonNull
  public final RecyclerView crewList;

  private JoinCrewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull MaterialButton buttonSearch,
      @NonNull MaterialButton createACrewButton, @NonNull RecyclerView crewList) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSearch = buttonSearch;
    this.createACrewButton = createACrewButton;
    this.crewList = crewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view that is already inflated; the class has no inflate method, so callers must build
   * the tree before calling this.
   */
  @NonNull
  public static JoinCrewFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonClose;
      // If two children share this id, the first one met while walking the root's children in
      // order is the one bound.
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      MaterialButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.createACrewButton;
      MaterialButton createACrewButton = ViewBindings.findChildViewById(rootView, id);
      if (createACrewButton == null) {
        break missingId;
      }

      id = R.id.crewList;
      // The RecyclerView is checked last, so a layout lacking it still passes the three button
      // lookups before failing here.
      RecyclerView crewList = ViewBindings.findChildViewById(rootView, id);
      if (crewList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other ViewGroup type throws ClassCastException at
      // this cast.
      return new JoinCrewFragmentBinding((LinearLayout) rootView, buttonClose, buttonSearch,
          createACrewButton, crewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
