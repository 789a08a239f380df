/*
 * Wraps the new_hint_view layout, whose LinearLayout root holds an icon and a text view. inflate
 * builds the layout and hands it to bind, which looks up the two children by ID and throws, naming
 * the ID, if either is missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class NewHintViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final LinearLayout hintRoot;

  @NonNull
  public final TextView hintText;

  private NewHintViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView hintIcon,
      @NonNull LinearLayout hintRoot, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.hintIcon = hintIcon;
    this.hintRoot = hintRoot;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards so that bind receives the hint root, not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.new_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHintViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hintIcon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      // hintRoot is the root itself, taken by cast without a lookup, so it can never trigger the
      // missing-ID exception and is the same object getRoot returns.
      LinearLayout hintRoot = (LinearLayout) rootView;

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new NewHintViewBinding((LinearLayout) rootView, hintIcon, hintRoot, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
