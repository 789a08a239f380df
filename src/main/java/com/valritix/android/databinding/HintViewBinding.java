/*
 * Binds a hint widget whose root is itself a HintView containing an icon and a text. bind casts
 * the root and looks up both children. HintViewHolderBinding also calls it to bind its nested copy
 * of this layout, so failures here surface through that caller.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HintView;
import com.pz.life.android.R;

public final class HintViewBinding implements ViewBinding {
  @NonNull
  private final HintView rootView;

  @NonNull
  public final ImageView hintIcon;

  /**
   * Same object as rootView and the value getRoot returns, exposed under the root's own id.
   */
  @NonNull
  public final HintView hintRoot;

  @NonNull
  public final TextView hintText;

  private HintViewBinding(@NonNull HintView rootView, @NonNull ImageView hintIcon,
      @NonNull HintView hintRoot, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.hintIcon = hintIcon;
    this.hintRoot = hintRoot;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public HintView getRoot() {
    return rootView;
  }

  @NonNull
  public static HintViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintIcon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      // This cast runs after hintIcon is found but before hintText is searched. So a wrong root
      // type is reported ahead of a missing text.
      HintView hintRoot = (HintView) rootView;

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new HintViewBinding((HintView) rootView, hintIcon, hintRoot, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
