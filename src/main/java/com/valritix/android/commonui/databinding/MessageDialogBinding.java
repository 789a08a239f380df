/*
 * Binds the message dialog layout, whose root is a LinearLayout, to its title, message text and
 * action button. The one-argument inflate creates a detached view. The three-argument form
 * inflates with the given parent but adds the view to it only when attachToParent is true. bind
 * then checks each child and casts the root, and getRoot returns the LinearLayout type so callers
 * need no cast.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valritix.android.commonui.R;

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton messageDialogActionButton;

  @NonNull
  public final TextView messageDialogText;

  @NonNull
  public final TextView messageDialogTitle;

  private MessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton messageDialogActionButton, @NonNull TextView messageDialogText,
      @NonNull TextView messageDialogTitle) {
    this.rootView = rootView;
    this.messageDialogActionButton = messageDialogActionButton;
    this.messageDialogText = messageDialogText;
    this.messageDialogTitle = messageDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while the parent still supplies layout
    // parameters for the new root. Attaching happens through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is button, text, title; only the first missing one is reported.
    missingId: {
      id = R.id.messageDialogActionButton;
      MaterialButton messageDialogActionButton = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogActionButton == null) {
        break missingId;
      }

      id = R.id.messageDialogText;
      TextView messageDialogText = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogText == null) {
        break missingId;
      }

      id = R.id.messageDialogTitle;
      TextView messageDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout, and
      // this happens only after all three children were found.
      return new MessageDialogBinding((LinearLayout) rootView, messageDialogActionButton,
          messageDialogText, messageDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
