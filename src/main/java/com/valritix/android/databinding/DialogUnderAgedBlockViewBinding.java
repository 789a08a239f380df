/*
 * Binds the under-age block dialog, whose root is a ScrollView: inflate builds
 * R.layout.dialog_under_aged_block_view, and bind resolves the button, the icon and two text views
 * by id in that order. The first absent view ends binding with a NullPointerException naming its
 * id. A binding that is returned therefore has all four views non-null.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DialogUnderAgedBlockViewBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot; after inflate it is the view the inflater created, not the
   * parent.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HighriseButton buttonOkay;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatTextView tvAreYouOldEnough;

  @NonNull
  public final AppCompatTextView tvNotOldEnoughDescription;

  private DialogUnderAgedBlockViewBinding(@NonNull ScrollView rootView,
      @NonNull HighriseButton buttonOkay, @NonNull AppCompatImageView infoIcon,
      @NonNull AppCompatTextView tvAreYouOldEnough,
      @NonNull AppCompatTextView tvNotOldEnoughDescription) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.infoIcon = infoIcon;
    this.tvAreYouOldEnough = tvAreYouOldEnough;
    this.tvNotOldEnoughDescription = tvNotOldEnoughDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnderAgedBlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only, and attaching is done by hand below so
    // bind gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_under_aged_block_view, parent, false);
    if (attachToParent) {
      // A NullPointerException is thrown here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnderAgedBlockViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order decides which id is reported: with buttonOkay present but infoIcon and
    // tvAreYouOldEnough both missing, id is R.id.infoIcon at the break.
    missingId: {
      id = R.id.buttonOkay;
      HighriseButton buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tvAreYouOldEnough;
      AppCompatTextView tvAreYouOldEnough = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouOldEnough == null) {
        break missingId;
      }

      id = R.id.tvNotOldEnoughDescription;
      AppCompatTextView tvNotOldEnoughDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNotOldEnoughDescription == null) {
        break missingId;
      }

      // The ScrollView cast runs only once every lookup has succeeded; a root of another type
      // throws ClassCastException instead of the missing-id error.
      return new DialogUnderAgedBlockViewBinding((ScrollView) rootView, buttonOkay, infoIcon,
          tvAreYouOldEnough, tvNotOldEnoughDescription);
    }
    // id is the last value assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
