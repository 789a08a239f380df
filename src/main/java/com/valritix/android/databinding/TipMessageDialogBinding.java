/*
 * Builds a holder for a FrameLayout-rooted dialog view, either from an existing tree through bind,
 * or by inflating the layout through inflate, which then calls bind. bind checks eight child views
 * in a fixed order and throws, naming the first absent one. The root view is stored twice, as
 * rootView and as root, and getRoot returns that same object.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class TipMessageDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView backgroundView;

  public final HighriseButton cancelButton;

  public final ConstraintLayout contentRoot;

  public final TextView explanationText;

  public final LinearLayout hint;

  public final View marginView;

  public final EditText messageInput;

  /**
   * Same object as rootView, taken by a cast in bind rather than by a child lookup.
   */
  public final FrameLayout root;

  public final HighriseButton saveButton;

  private TipMessageDialogBinding(FrameLayout rootView, ImageView backgroundView,
      HighriseButton cancelButton, ConstraintLayout contentRoot,
      TextView explanationText, LinearLayout hint, View marginView,
      EditText messageInput, FrameLayout root, HighriseButton saveButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cancelButton = cancelButton;
    this.contentRoot = contentRoot;
    this.explanationText = explanationText;
    this.hint = hint;
    this.marginView = marginView;
    this.messageInput = messageInput;
    this.root = root;
    this.saveButton = saveButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it
   * directly.
   */
  public static TipMessageDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the returned view as the layout's
    // own root, so bind receives it rather than the parent. A non-null parent still supplies the
    // layout parameters.
    View root = inflater.inflate(R.layout.tip_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only once the view is already inside
    // parent.
    return bind(root);
  }

  public static TipMessageDialogBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.backgroundView;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.explanationText;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.hint;
      LinearLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.marginView;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      // This cast runs before saveButton is looked up. A root that is not a FrameLayout therefore
      // fails with ClassCastException even when saveButton is also missing, and that absence is
      // never reported.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new TipMessageDialogBinding((FrameLayout) rootView, backgroundView, cancelButton,
          contentRoot, explanationText, hint, marginView, messageInput, root, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
