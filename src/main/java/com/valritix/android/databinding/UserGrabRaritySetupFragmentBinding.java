/*
 * Binds the rarity setup screen: a back button, the rarities list and a save button under a linear
 * layout root. bind finds the three in that order and returns an instance, or throws an exception
 * naming the first missing child's resource id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class UserGrabRaritySetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final RecyclerView raritiesList;

  @NonNull
  public final HighriseButton saveButton;

  private UserGrabRaritySetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull RecyclerView raritiesList,
      @NonNull HighriseButton saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.raritiesList = raritiesList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabRaritySetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the failed lookup, so a missing raritiesList, for example, stops
    // before saveButton is searched and names raritiesList.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.raritiesList;
      RecyclerView raritiesList = ViewBindings.findChildViewById(rootView, id);
      if (raritiesList == null) {
        break missingId;
      }

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root cast happens only after all three children resolved.
      return new UserGrabRaritySetupFragmentBinding((LinearLayout) rootView, backButton,
          raritiesList, saveButton);
    }
    // Resolves the int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
