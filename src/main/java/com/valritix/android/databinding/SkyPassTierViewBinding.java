/*
 * Wraps an already inflated tier row whose root is a SkyPassTierView, and exposes its six required
 * children as typed final fields. bind looks each child up by id in declaration order. It returns
 * a binding only when every child is present, otherwise it throws and names the first missing id.
 * The caller supplies a view already inflated from the matching layout.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.skypass.SkyPassRewardView;
import com.hr.ui.skypass.SkyPassTierNumberView;
import com.hr.ui.skypass.SkyPassTierView;
import com.pz.life.android.R;

public final class SkyPassTierViewBinding implements ViewBinding {
  @NonNull
  private final SkyPassTierView rootView;

  @NonNull
  public final ImageView completionViewBottom;

  @NonNull
  public final SkyPassTierNumberView completionViewCenter;

  @NonNull
  public final ImageView completionViewTop;

  @NonNull
  public final SkyPassRewardView freeView;

  @NonNull
  public final SkyPassRewardView premiumView;

  @NonNull
  public final ImageView progressIndicator;

  private SkyPassTierViewBinding(@NonNull SkyPassTierView rootView,
      @NonNull ImageView completionViewBottom,
      @NonNull SkyPassTierNumberView completionViewCenter, @NonNull ImageView completionViewTop,
      @NonNull SkyPassRewardView freeView, @NonNull SkyPassRewardView premiumView,
      @NonNull ImageView progressIndicator) {
    this.rootView = rootView;
    this.completionViewBottom = completionViewBottom;
    this.completionViewCenter = completionViewCenter;
    this.completionViewTop = completionViewTop;
    this.freeView = freeView;
    this.premiumView = premiumView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public SkyPassTierView getRoot() {
    // Typed as SkyPassTierView, so callers can use that class's own methods on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static SkyPassTierViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null from any lookup breaks here with id left at that view's id, and the lookups after it
    // are not run.
    missingId: {
      id = R.id.completionViewBottom;
      ImageView completionViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (completionViewBottom == null) {
        break missingId;
      }

      id = R.id.completionViewCenter;
      // The view with this id must be a SkyPassTierNumberView. The generic lookup result is
      // assigned without an explicit check, so a view of another type fails here with
      // ClassCastException.
      SkyPassTierNumberView completionViewCenter = ViewBindings.findChildViewById(rootView, id);
      if (completionViewCenter == null) {
        break missingId;
      }

      id = R.id.completionViewTop;
      ImageView completionViewTop = ViewBindings.findChildViewById(rootView, id);
      if (completionViewTop == null) {
        break missingId;
      }

      id = R.id.freeView;
      SkyPassRewardView freeView = ViewBindings.findChildViewById(rootView, id);
      if (freeView == null) {
        break missingId;
      }

      id = R.id.premiumView;
      SkyPassRewardView premiumView = ViewBindings.findChildViewById(rootView, id);
      if (premiumView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ImageView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A rootView that is not a SkyPassTierView therefore
      // throws ClassCastException here, even after all six children were found.
      return new SkyPassTierViewBinding((SkyPassTierView) rootView, completionViewBottom,
          completionViewCenter, completionViewTop, freeView, premiumView, progressIndicator);
    }
    // For example, if progressIndicator is absent, id still holds R.id.progressIndicator when
    // control reaches this line, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
