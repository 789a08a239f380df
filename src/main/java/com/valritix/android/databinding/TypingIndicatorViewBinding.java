/*
 * Binds the typing indicator layout's single label. inflate adds the layout into a required parent
 * and then binds that parent, so the binding's root is the parent, and bind throws naming
 * typingLabel when it is missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TypingIndicatorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView typingLabel;

  private TypingIndicatorViewBinding(@NonNull View rootView, @NonNull TextView typingLabel) {
    this.rootView = rootView;
    this.typingLabel = typingLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingIndicatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, and the lookup then searches all of
    // parent, not only the new views.
    inflater.inflate(R.layout.typing_indicator_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TypingIndicatorViewBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id the error can name is typingLabel.
    missingId: {
      id = R.id.typingLabel;
      TextView typingLabel = ViewBindings.findChildViewById(rootView, id);
      if (typingLabel == null) {
        break missingId;
      }

      return new TypingIndicatorViewBinding(rootView, typingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
