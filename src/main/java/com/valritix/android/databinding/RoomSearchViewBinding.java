/*
 * Gives typed access to a room search panel: a LinearLayout holding a text input, a result list
 * and two buttons. inflate builds the panel from its layout and calls bind. bind finds the four
 * children by id in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id not found. All fields are final and set once by the
 * private constructor.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RoomSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final HighriseButton clearSearchButton;

  @NonNull
  public final RecyclerView roomSearchResultList;

  @NonNull
  public final EditText searchTextInput;

  private RoomSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton cancelButton, @NonNull HighriseButton clearSearchButton,
      @NonNull RecyclerView roomSearchResultList, @NonNull EditText searchTextInput) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearSearchButton = clearSearchButton;
    this.roomSearchResultList = roomSearchResultList;
    this.searchTextInput = searchTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it. Adding happens only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.room_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If, say, roomSearchResultList is missing, the break leaves id
    // at R.id.roomSearchResultList and searchTextInput is never looked up.
    missingId: {
      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearSearchButton;
      HighriseButton clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.roomSearchResultList;
      RecyclerView roomSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchResultList == null) {
        break missingId;
      }

      id = R.id.searchTextInput;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException even though all four children were found.
      return new RoomSearchViewBinding((LinearLayout) rootView, cancelButton, clearSearchButton,
          roomSearchResultList, searchTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
