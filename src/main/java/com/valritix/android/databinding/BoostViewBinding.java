/*
 * Gives typed access to the views of the boost layout, which inflate adds directly into a caller's
 * parent. inflate rejects a null parent, attaches the layout's children to it with the
 * two-argument LayoutInflater.inflate, and then binds the parent, so getRoot returns that parent.
 * bind looks up six children in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class BoostViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View boostCoveredView;

  @NonNull
  public final ImageView boostIcon;

  @NonNull
  public final Guideline boostPercentageGuideline;

  @NonNull
  public final TextView boostText;

  @NonNull
  public final LinearLayout boostTextLayout;

  @NonNull
  public final ImageView boostTextPointer;

  private BoostViewBinding(@NonNull View rootView, @NonNull View boostCoveredView,
      @NonNull ImageView boostIcon, @NonNull Guideline boostPercentageGuideline,
      @NonNull TextView boostText, @NonNull LinearLayout boostTextLayout,
      @NonNull ImageView boostTextPointer) {
    this.rootView = rootView;
    this.boostCoveredView = boostCoveredView;
    this.boostIcon = boostIcon;
    this.boostPercentageGuideline = boostPercentageGuideline;
    this.boostText = boostText;
    this.boostTextLayout = boostTextLayout;
    this.boostTextPointer = boostTextPointer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating, because the views can only be attached to
    // an existing parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.boost_view, parent);
    // The parent, not a view from the layout, becomes the root of the binding.
    return bind(parent);
  }

  @NonNull
  public static BoostViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The first id whose lookup returns null stays in id. For example, a layout without
      // boostText reports boostText even if boostTextPointer is also absent.
      id = R.id.boostCoveredView;
      View boostCoveredView = ViewBindings.findChildViewById(rootView, id);
      if (boostCoveredView == null) {
        break missingId;
      }

      id = R.id.boostIcon;
      ImageView boostIcon = ViewBindings.findChildViewById(rootView, id);
      if (boostIcon == null) {
        break missingId;
      }

      id = R.id.boostPercentageGuideline;
      Guideline boostPercentageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (boostPercentageGuideline == null) {
        break missingId;
      }

      id = R.id.boostText;
      TextView boostText = ViewBindings.findChildViewById(rootView, id);
      if (boostText == null) {
        break missingId;
      }

      id = R.id.boostTextLayout;
      LinearLayout boostTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (boostTextLayout == null) {
        break missingId;
      }

      id = R.id.boostTextPointer;
      ImageView boostTextPointer = ViewBindings.findChildViewById(rootView, id);
      if (boostTextPointer == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so a parent of any type is accepted.
      return new BoostViewBinding(rootView, boostCoveredView, boostIcon, boostPercentageGuideline,
          boostText, boostTextLayout, boostTextPointer);
    }
    // Resource name of the first missing id, used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
