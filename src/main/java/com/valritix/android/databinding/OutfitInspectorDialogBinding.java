/*
 * Binds the outfit inspector dialog's ConstraintLayout tree. bind finds five child views by id in
 * a fixed order and throws a NullPointerException naming the first one absent; otherwise it keeps
 * them in public fields. The root plays two roles: it is returned by getRoot and exposed as
 * containerView, so code that changes the container is changing the root itself.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class OutfitInspectorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  /**
   * Same object as rootView. bind fills it with a cast rather than a lookup, because
   * findChildViewById does not match the root.
   */
  @NonNull
  public final ConstraintLayout containerView;

  /**
   * Looked up and required like every other child, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final HighriseButton dummyButtonToAlignTitle;

  @NonNull
  public final ImageView gradient;

  @NonNull
  public final RecyclerView outfitList;

  @NonNull
  public final AppCompatTextView title;

  private OutfitInspectorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton closeButton, @NonNull ConstraintLayout containerView,
      @NonNull HighriseButton dummyButtonToAlignTitle, @NonNull ImageView gradient,
      @NonNull RecyclerView outfitList, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerView = containerView;
    this.dummyButtonToAlignTitle = dummyButtonToAlignTitle;
    this.gradient = gradient;
    this.outfitList = outfitList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitInspectorDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast comes right after the first lookup. A root of another ViewGroup type therefore
      // throws ClassCastException once closeButton is found, before the remaining four lookups.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.dummyButtonToAlignTitle;
      HighriseButton dummyButtonToAlignTitle = ViewBindings.findChildViewById(rootView, id);
      if (dummyButtonToAlignTitle == null) {
        break missingId;
      }

      id = R.id.gradient;
      ImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.outfitList;
      RecyclerView outfitList = ViewBindings.findChildViewById(rootView, id);
      if (outfitList == null) {
        break missingId;
      }

      // The title id comes from the com.fenlania R class, so the layout must use that exact id for
      // this lookup to find the view.
      id = com.fenlania.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OutfitInspectorDialogBinding((ConstraintLayout) rootView, closeButton, containerView,
          dummyButtonToAlignTitle, gradient, outfitList, title);
    }
    // id names whichever of the five lookups broke out, so the message points at exactly one view
    // even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
