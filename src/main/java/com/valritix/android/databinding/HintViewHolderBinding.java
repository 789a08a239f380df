/*
 * Wraps a hint widget in a FrameLayout. inflate creates the layout and passes the root to bind.
 * bind finds the child with id hintView and binds its inner views by delegating to
 * HintViewBinding.bind, storing that nested holder in the field.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class HintViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding, not a view. Callers reach the icon and text through hintView.hintIcon and
   * hintView.hintText.
   */
  @NonNull
  public final HintViewBinding hintView;

  private HintViewHolderBinding(@NonNull FrameLayout rootView, @NonNull HintViewBinding hintView) {
    this.rootView = rootView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintView;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      // The nested bind throws its own exception for the hint's inner ids. So an error raised here
      // may name hintIcon or hintText rather than hintView.
      HintViewBinding binding_hintView = HintViewBinding.bind(hintView);

      return new HintViewHolderBinding((FrameLayout) rootView, binding_hintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
