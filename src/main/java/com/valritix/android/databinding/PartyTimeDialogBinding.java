/*
 * Binds the party time dialog layout: a button, a description text and an image inside a
 * ConstraintLayout root. The single-argument inflate delegates with no parent and no attachment.
 * The three-argument form inflates, attaches when asked, and then calls bind. bind looks up the
 * three children in order and builds the binding only when none is missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class PartyTimeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton partyTimeAwesome;

  @NonNull
  public final TextView partyTimeDescription;

  @NonNull
  public final ImageView partyTimeImage;

  private PartyTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton partyTimeAwesome, @NonNull TextView partyTimeDescription,
      @NonNull ImageView partyTimeImage) {
    this.rootView = rootView;
    this.partyTimeAwesome = partyTimeAwesome;
    this.partyTimeDescription = partyTimeDescription;
    this.partyTimeImage = partyTimeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and passing
    // false keeps addView from ever being reached with that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.party_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyTimeDialogBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched so the exception after the block names the first absent child,
    // such as partyTimeImage when the button and the description are both present.
    int id;
    missingId: {
      id = R.id.partyTimeAwesome;
      HighriseButton partyTimeAwesome = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeAwesome == null) {
        break missingId;
      }

      id = R.id.partyTimeDescription;
      TextView partyTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeDescription == null) {
        break missingId;
      }

      id = R.id.partyTimeImage;
      ImageView partyTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeImage == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; bind checked that the children exist, but not
      // the root's type.
      return new PartyTimeDialogBinding((ConstraintLayout) rootView, partyTimeAwesome,
          partyTimeDescription, partyTimeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
