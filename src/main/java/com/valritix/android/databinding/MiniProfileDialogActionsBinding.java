/*
 * Binds a mini-profile dialog's action row, a LinearLayout holding three HighriseButton controls
 * and a Space, to typed fields. bind finds each child of an already inflated view in declared
 * order. It gives up at the first missing one with a NullPointerException naming its ID. Otherwise
 * it passes all four views to the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MiniProfileDialogActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton actionButton;

  @NonNull
  public final HighriseButton inviteToSpeakButton;

  @NonNull
  public final HighriseButton profileButton;

  /**
   * A Space draws nothing, so this field is useful only for changing its size or visibility from
   * code.
   */
  @NonNull
  public final Space space;

  private MiniProfileDialogActionsBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton actionButton, @NonNull HighriseButton inviteToSpeakButton,
      @NonNull HighriseButton profileButton, @NonNull Space space) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.inviteToSpeakButton = inviteToSpeakButton;
    this.profileButton = profileButton;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniProfileDialogActionsBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw below reports the first missing ID in lookup order. If
    // profileButton and space are both absent, only profileButton is named.
    int id;
    // Breaking out of this block skips the return and reaches the exception code below.
    missingId: {
      id = R.id.actionButton;
      HighriseButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.inviteToSpeakButton;
      HighriseButton inviteToSpeakButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteToSpeakButton == null) {
        break missingId;
      }

      id = R.id.profileButton;
      HighriseButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when all four children were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MiniProfileDialogActionsBinding((LinearLayout) rootView, actionButton,
          inviteToSpeakButton, profileButton, space);
    }
    // The name has package:type/entry form, for example ending in id/actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
