/*
 * Binds the multiple-action dialog: a LinearLayout root holding a title, a message and two
 * LinearLayout containers for actions. Inflation creates the root unattached and adds it to parent
 * only on request. bind then finds the four children under that root. The root is exposed twice,
 * as getRoot and as dialogRoot, and both point at the same object.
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

import com.valritix.android.commonui.R;

public final class MultipleActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final LinearLayout editTextActionsContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout textActionsContainer;

  @NonNull
  public final TextView title;

  private MultipleActionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogRoot, @NonNull LinearLayout editTextActionsContainer,
      @NonNull TextView message, @NonNull LinearLayout textActionsContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.editTextActionsContainer = editTextActionsContainer;
    this.message = message;
    this.textActionsContainer = textActionsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multiple_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleActionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of searched for, because findChildViewById looks only among the
      // root's descendants and would not match the root's own id. This cast runs before any
      // lookup, so a root of another type fails first, with ClassCastException.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      // From here each id is recorded before its lookup, so the error below names the first child
      // that was not found.
      id = R.id.editTextActionsContainer;
      LinearLayout editTextActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTextActionsContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.textActionsContainer;
      LinearLayout textActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (textActionsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MultipleActionDialogBinding((LinearLayout) rootView, dialogRoot,
          editTextActionsContainer, message, textActionsContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
