/*
 * Gives the outfit share screen typed access to its five buttons: back, exit, post, save and
 * share. inflate produces the view tree from the share layout and defers to bind. bind resolves
 * the buttons in that fixed order and builds the binding only after all five are found. A missing
 * button aborts with one NullPointerException naming it, so a partly built binding is never
 * returned.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class OutfitOfTheDayShareFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final HighriseButton exitButton;

  @NonNull
  public final HighriseButton postButton;

  @NonNull
  public final HighriseButton saveButton;

  @NonNull
  public final HighriseButton shareButton;

  private OutfitOfTheDayShareFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull HighriseButton exitButton,
      @NonNull HighriseButton postButton, @NonNull HighriseButton saveButton,
      @NonNull HighriseButton shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.exitButton = exitButton;
    this.postButton = postButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitOfTheDayShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is the inflated view itself rather
    // than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.outfit_of_the_day_share_fragment, parent, false);
    // When true, parent is required to be non-null; addView then attaches the root using the
    // layout parameters that inflation produced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutfitOfTheDayShareFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup; e.g. if back and exit are found but post is absent, the break
    // leaves id at R.id.postButton and the message reports that name.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      HighriseButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.postButton;
      HighriseButton postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      HighriseButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new OutfitOfTheDayShareFragmentBinding((ConstraintLayout) rootView, backButton,
          exitButton, postButton, saveButton, shareButton);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name so the
    // exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
