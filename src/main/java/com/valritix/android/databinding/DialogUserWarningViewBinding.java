/*
 * Binds the user warning dialog, whose ConstraintLayout root holds a button, an icon, a CheckBox
 * and four text views. inflate builds R.layout.dialog_user_warning_view and passes the root to
 * bind. bind checks the seven ids one after another and throws a NullPointerException naming the
 * first one it fails to find. Only a complete set of views yields a binding, so code using it can
 * read every field without null checks.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DialogUserWarningViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton actionButton;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final CheckBox rbIUnderstand;

  @NonNull
  public final AppCompatTextView tvAccReported;

  @NonNull
  public final AppCompatTextView tvWarningMessage;

  @NonNull
  public final AppCompatTextView tvWarningReasonMsg;

  @NonNull
  public final AppCompatTextView tvYouAreWarned;

  private DialogUserWarningViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton actionButton, @NonNull AppCompatImageView infoIcon,
      @NonNull CheckBox rbIUnderstand, @NonNull AppCompatTextView tvAccReported,
      @NonNull AppCompatTextView tvWarningMessage, @NonNull AppCompatTextView tvWarningReasonMsg,
      @NonNull AppCompatTextView tvYouAreWarned) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.infoIcon = infoIcon;
    this.rbIUnderstand = rbIUnderstand;
    this.tvAccReported = tvAccReported;
    this.tvWarningMessage = tvWarningMessage;
    this.tvWarningReasonMsg = tvWarningReasonMsg;
    this.tvYouAreWarned = tvYouAreWarned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater here, and the explicit addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.dialog_user_warning_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserWarningViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always names the lookup in progress: with actionButton, infoIcon and rbIUnderstand found
    // but tvAccReported missing, the break leaves R.id.tvAccReported for the message.
    missingId: {
      id = R.id.actionButton;
      HighriseButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.rbIUnderstand;
      // findChildViewById returns a generic type, so if the view under this id is not a CheckBox,
      // the assignment throws ClassCastException instead of the missing-id error.
      CheckBox rbIUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (rbIUnderstand == null) {
        break missingId;
      }

      id = R.id.tvAccReported;
      AppCompatTextView tvAccReported = ViewBindings.findChildViewById(rootView, id);
      if (tvAccReported == null) {
        break missingId;
      }

      id = R.id.tvWarningMessage;
      AppCompatTextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      id = R.id.tvWarningReasonMsg;
      AppCompatTextView tvWarningReasonMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningReasonMsg == null) {
        break missingId;
      }

      id = R.id.tvYouAreWarned;
      AppCompatTextView tvYouAreWarned = ViewBindings.findChildViewById(rootView, id);
      if (tvYouAreWarned == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all seven lookups have passed.
      return new DialogUserWarningViewBinding((ConstraintLayout) rootView, actionButton, infoIcon,
          rbIUnderstand, tvAccReported, tvWarningMessage, tvWarningReasonMsg, tvYouAreWarned);
    }
    // Builds the error text from the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
