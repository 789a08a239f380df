/*
 * Binds the autocomplete_user_view layout, a ConstraintLayout root holding a user image and a
 * username text. inflate builds the tree and forwards its root to bind, which resolves both
 * children by id and wraps them in a holder. If a child is not found, binding stops and that
 * child's id name goes into the thrown NullPointerException.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class AutocompleteUserViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreadedImageView userImageView;

  @NonNull
  public final TextView usernameTextView;

  private AutocompleteUserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreadedImageView userImageView, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.userImageView = userImageView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the root is attached by addView afterwards so that
    // bind receives the layout root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.autocomplete_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteUserViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.userImageView;
      ThreadedImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      // Reached only when userImageView was found. If the username view is missing, id stays
      // R.id.usernameTextView and that name goes into the message.
      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      return new AutocompleteUserViewBinding((ConstraintLayout) rootView, userImageView,
          usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
