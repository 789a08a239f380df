/*
 * Binds a LinearLayout row containing a label and a checkmark image, and exposes the row itself a
 * second time as languageRoot. bind looks up the two children by id and throws, naming the first
 * missing one. It never looks up languageRoot, because that view is the root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class LanguageViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView languageLabel;

  /**
   * Same object as rootView; getRoot returns it as well.
   */
  @NonNull
  public final LinearLayout languageRoot;

  @NonNull
  public final ImageView selectedCheckmark;

  private LanguageViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView languageLabel, @NonNull LinearLayout languageRoot,
      @NonNull ImageView selectedCheckmark) {
    this.rootView = rootView;
    this.languageLabel = languageLabel;
    this.languageRoot = languageRoot;
    this.selectedCheckmark = selectedCheckmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.languageLabel;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is cast directly; a
      // non-LinearLayout root throws ClassCastException here, before selectedCheckmark is looked
      // up.
      LinearLayout languageRoot = (LinearLayout) rootView;

      id = R.id.selectedCheckmark;
      ImageView selectedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckmark == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, giving two references to one
      // view.
      return new LanguageViewHolderBinding((LinearLayout) rootView, languageLabel, languageRoot,
          selectedCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
