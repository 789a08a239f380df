/*
 * Gives typed access to a crew search screen built on a LinearLayout root: a cancel label, a
 * result list and a text input. Only bind is provided, so the caller inflates the layout and
 * passes its root. bind finds the three children by id and throws, naming the first that is
 * absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView crewSearchResultList;

  @NonNull
  public final EditText searchInput;

  private CrewSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull RecyclerView crewSearchResultList,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.crewSearchResultList = crewSearchResultList;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewSearchFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id set to the id just tried, so the error
    // below names exactly that view. For example, it names R.id.searchInput if only the input is
    // missing.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.crewSearchResultList;
      RecyclerView crewSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (crewSearchResultList == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException for any other root type.
      return new CrewSearchFragmentBinding((LinearLayout) rootView, cancelButton,
          crewSearchResultList, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
