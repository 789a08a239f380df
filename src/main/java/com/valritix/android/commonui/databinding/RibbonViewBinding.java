/*
 * Binds the ribbon layout's background view and AppCompatTextView to typed fields. inflate places
 * the layout's content into a required parent and binds against that parent, which getRoot then
 * returns. bind alone works on any view group that contains both ids.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.R;

import java.util.Objects;

public final class RibbonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View ribbonViewBackground;

  /**
   * Typed as AppCompatTextView, so the layout must supply that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ribbonViewText;

  private RibbonViewBinding(@NonNull View rootView, @NonNull View ribbonViewBackground,
      @NonNull AppCompatTextView ribbonViewText) {
    this.rootView = rootView;
    this.ribbonViewBackground = ribbonViewBackground;
    this.ribbonViewText = ribbonViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RibbonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ribbon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RibbonViewBinding bind(@NonNull View rootView) {
    int id;
    // The background is looked up first; whichever lookup returns null leaves its id in id for the
    // thrown message.
    missingId: {
      id = R.id.ribbonViewBackground;
      View ribbonViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (ribbonViewBackground == null) {
        break missingId;
      }

      id = R.id.ribbonViewText;
      AppCompatTextView ribbonViewText = ViewBindings.findChildViewById(rootView, id);
      if (ribbonViewText == null) {
        break missingId;
      }

      return new RibbonViewBinding(rootView, ribbonViewBackground, ribbonViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
