/*
 * Binds the under-age warning dialog: inflate builds R.layout.dialog_under_aged_warrning, and bind
 * looks up a button, two text views and an image by id, then wraps them with the ConstraintLayout
 * root. Three ids come from the app R class and one from a separate R class. A view missing under
 * any of them stops binding with a NullPointerException that names the id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DialogUnderAgedWarrningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton confirmButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView warningImage;

  private DialogUnderAgedWarrningBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton confirmButton, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView warningImage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.description = description;
    this.title = title;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnderAgedWarrningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params while bind still
    // receives the dialog's own root.
    View root = inflater.inflate(R.layout.dialog_under_aged_warrning, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnderAgedWarrningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run confirmButton, description, title, warningImage; the first one that returns null
    // breaks out with its id still stored.
    missingId: {
      id = R.id.confirmButton;
      HighriseButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The title id comes from com.fenlania.R rather than the app R, so the layout's title view must
      // carry that id.
      id = com.fenlania.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warningImage;
      AppCompatImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all four views are found, so a wrong root
      // type surfaces as ClassCastException here.
      return new DialogUnderAgedWarrningBinding((ConstraintLayout) rootView, confirmButton,
          description, title, warningImage);
    }
    // Turns whichever id was last assigned into its name for the message, including the id taken
    // from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
