/*
 * Gives typed access to four TextViews under a ConstraintLayout root. bind looks them up one by
 * one in the order accept, subtitle, title, reject. It either constructs the binding with all four
 * or throws a NullPointerException naming the first id that found no view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class JoinConversationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView messageRequestSubtitle;

  @NonNull
  public final TextView messageRequestTitle;

  @NonNull
  public final TextView rejectButton;

  private JoinConversationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptButton, @NonNull TextView messageRequestSubtitle,
      @NonNull TextView messageRequestTitle, @NonNull TextView rejectButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.messageRequestSubtitle = messageRequestSubtitle;
    this.messageRequestTitle = messageRequestTitle;
    this.rejectButton = rejectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinConversationViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because the lookups run in this order, a layout missing both messageRequestTitle and
    // rejectButton reports only messageRequestTitle.
    missingId: {
      id = R.id.acceptButton;
      // A view with this id that is not a TextView makes this assignment throw ClassCastException
      // instead of reaching the missing-id path.
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.messageRequestSubtitle;
      TextView messageRequestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageRequestSubtitle == null) {
        break missingId;
      }

      id = R.id.messageRequestTitle;
      TextView messageRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageRequestTitle == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, so none of the public fields
      // is ever null.
      return new JoinConversationViewBinding((ConstraintLayout) rootView, acceptButton,
          messageRequestSubtitle, messageRequestTitle, rejectButton);
    }
    // The thrown type is NullPointerException, with the resource name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
