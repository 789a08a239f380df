/*
 * Binds a SectionHeaderItemView root to its header text and its see-more button. bind requires the
 * caller to supply the root already inflated, and it checks both children before building the
 * binding.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.SectionHeaderItemView;
import com.pz.life.android.R;

public final class SectionHeaderItemViewBinding implements ViewBinding {
  @NonNull
  private final SectionHeaderItemView rootView;

  @NonNull
  public final TextView sectionHeaderTextView;

  @NonNull
  public final HighriseButton seeMoreButton;

  private SectionHeaderItemViewBinding(@NonNull SectionHeaderItemView rootView,
      @NonNull TextView sectionHeaderTextView, @NonNull HighriseButton seeMoreButton) {
    this.rootView = rootView;
    this.sectionHeaderTextView = sectionHeaderTextView;
    this.seeMoreButton = seeMoreButton;
  }

  @Override
  @NonNull
  public SectionHeaderItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The header text is checked first, so if both views are missing the exception names
    // sectionHeaderTextView and seeMoreButton is never searched.
    missingId: {
      id = R.id.sectionHeaderTextView;
      TextView sectionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      HighriseButton seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      // The root must be a SectionHeaderItemView; any other view type can pass the lookups but
      // then throws ClassCastException at this cast.
      return new SectionHeaderItemViewBinding((SectionHeaderItemView) rootView,
          sectionHeaderTextView, seeMoreButton);
    }
    // getResourceName renders the failed ID as package:type/entry text, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
