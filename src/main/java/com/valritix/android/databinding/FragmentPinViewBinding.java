/*
 * Binds the PIN entry screen: a lock icon, titles, a hint, forgot-PIN text, the PinView, a terms
 * checkbox, a confirm button and a loading indicator. inflate builds the view tree from
 * fragment_pin_view, adds it to a parent if asked, and passes the root to bind. bind looks up each
 * child by ID in field order. It either returns a holder with all ten children set or throws,
 * naming the first ID it could not find. The holder only keeps references; filling, showing or
 * hiding the views is left to its users.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.PinView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FragmentPinViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final HighriseButton btnConfirm;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final PinView pinView;

  /**
   * The view with this ID must be a CheckBox or a subclass. findChildViewById returns a generic
   * type, so a view of another class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CheckBox radioButtonAgreeTerms;

  @NonNull
  public final AppCompatTextView safetyLockTitle;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvEnterPinHint;

  @NonNull
  public final AppCompatTextView tvForgotPin;

  /**
   * Private and called only from bind after every child has been found, which is why the NonNull
   * fields hold.
   */
  private FragmentPinViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull HighriseButton btnConfirm,
      @NonNull AppCompatImageView ivLock, @NonNull ProgressBar loadingIndicator,
      @NonNull PinView pinView, @NonNull CheckBox radioButtonAgreeTerms,
      @NonNull AppCompatTextView safetyLockTitle, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView tvEnterPinHint, @NonNull AppCompatTextView tvForgotPin) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnConfirm = btnConfirm;
    this.ivLock = ivLock;
    this.loadingIndicator = loadingIndicator;
    this.pinView = pinView;
    this.radioButtonAgreeTerms = radioButtonAgreeTerms;
    this.safetyLockTitle = safetyLockTitle;
    this.toolbarTitle = toolbarTitle;
    this.tvEnterPinHint = tvEnterPinHint;
    this.tvForgotPin = tvForgotPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because attaching calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build the root's layout params
    // from parent without adding it yet. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_pin_view, parent, false);
    // The view is added before bind runs, so if bind throws for a missing child, the new root is
    // still attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, if only tvForgotPin is absent, the first nine lookups succeed and id is
    // R.id.tvForgotPin when the block exits. The message then ends in ":id/tvForgotPin".
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      HighriseButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // The resource ID is loading_indicator, with an underscore, while the field is
      // loadingIndicator. An error for this view shows the underscore form.
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.radioButtonAgreeTerms;
      CheckBox radioButtonAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAgreeTerms == null) {
        break missingId;
      }

      id = R.id.safetyLockTitle;
      AppCompatTextView safetyLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyLockTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvEnterPinHint;
      AppCompatTextView tvEnterPinHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPinHint == null) {
        break missingId;
      }

      id = R.id.tvForgotPin;
      AppCompatTextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all ten lookups. A root of the wrong
      // class therefore surfaces as ClassCastException only when every child exists.
      return new FragmentPinViewBinding((ConstraintLayout) rootView, backButton, btnConfirm, ivLock,
          loadingIndicator, pinView, radioButtonAgreeTerms, safetyLockTitle, toolbarTitle,
          tvEnterPinHint, tvForgotPin);
    }
    // getResourceName would itself throw Resources.NotFoundException if rootView's resources did
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
