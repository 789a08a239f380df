/*
 * Binds a ConstraintLayout-rooted screen to four typed child views: three text views and one
 * DesignModeView. bind() is the only way to get an instance, and it needs a view tree that has
 * already been inflated.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureroom.designmode.DesignModeView;
import com.pz.life.android.R;

public final class DesignModeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView designModeExit;

  @NonNull
  public final TextView designModeSave;

  @NonNull
  public final TextView designModeUndo;

  @NonNull
  public final DesignModeView designModeView;

  private DesignModeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView designModeExit, @NonNull TextView designModeSave,
      @NonNull TextView designModeUndo, @NonNull DesignModeView designModeView) {
    this.rootView = rootView;
    this.designModeExit = designModeExit;
    this.designModeSave = designModeSave;
    this.designModeUndo = designModeUndo;
    this.designModeView = designModeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignModeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup either continues to the next one or breaks out of this block. Only a full pass
    // reaches the return statement, so a partly built binding is never returned.
    missingId: {
      id = R.id.designModeExit;
      TextView designModeExit = ViewBindings.findChildViewById(rootView, id);
      if (designModeExit == null) {
        break missingId;
      }

      id = R.id.designModeSave;
      TextView designModeSave = ViewBindings.findChildViewById(rootView, id);
      if (designModeSave == null) {
        break missingId;
      }

      id = R.id.designModeUndo;
      TextView designModeUndo = ViewBindings.findChildViewById(rootView, id);
      if (designModeUndo == null) {
        break missingId;
      }

      id = R.id.designModeView;
      DesignModeView designModeView = ViewBindings.findChildViewById(rootView, id);
      if (designModeView == null) {
        break missingId;
      }

      // The root is cast without any check, so a root that is not a ConstraintLayout throws
      // ClassCastException even after all four lookups succeed.
      return new DesignModeFragmentBinding((ConstraintLayout) rootView, designModeExit,
          designModeSave, designModeUndo, designModeView);
    }
    // If designModeView is the missing view, id is R.id.designModeView, and the message ends with
    // a name of the form package:id/designModeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
