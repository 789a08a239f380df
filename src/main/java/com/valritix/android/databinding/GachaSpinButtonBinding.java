/*
 * Binds an ImageView and a TextView that are inflated directly into a caller-supplied parent, so
 * the binding's root is that parent rather than a view created here. inflate attaches the layout
 * content to parent and then binds against parent. bind can be used alone when the content is
 * already in place.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class GachaSpinButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final TextView labelView;

  private GachaSpinButtonBinding(@NonNull View rootView, @NonNull ImageView backgroundView,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike a three-argument inflate, there is no choice about attaching: the content always
   * becomes part of parent.
   */
  @NonNull
  public static GachaSpinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" before inflating, so a null parent
    // fails at this call rather than inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent. Its
    // return value is unused because the lookups run against parent.
    inflater.inflate(R.layout.gacha_spin_button, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View with no cast, so any view with both IDs beneath it is
   * accepted.
   */
  @NonNull
  public static GachaSpinButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the background is absent, id still holds its ID when the block is left; otherwise it
    // holds the label's ID.
    missingId: {
      id = R.id.backgroundView;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new GachaSpinButtonBinding(rootView, backgroundView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
