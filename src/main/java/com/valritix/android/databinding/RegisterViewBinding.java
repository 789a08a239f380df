/*
 * Wraps an already inflated register layout whose root is a RegisterView. It resolves five
 * required child views by id once and exposes them as final fields, so callers never repeat the
 * lookups. bind is the only way to get an instance: it checks each id in a fixed order and stops
 * at the first absent one with a NullPointerException naming it. The registerView field and
 * getRoot return the same root object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.register.RegisterView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RegisterViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind stores this same instance in registerView too.
   */
  @NonNull
  private final RegisterView rootView;

  @NonNull
  public final ConstraintLayout cardContainerView;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RegisterView registerView;

  @NonNull
  public final HighriseButton skipButton;

  @NonNull
  public final TextView termsOfServicePrivacyPolicyTextView;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private RegisterViewBinding(@NonNull RegisterView rootView,
      @NonNull ConstraintLayout cardContainerView, @NonNull NestedScrollView contentContainer,
      @NonNull FrameLayout loadingView, @NonNull RegisterView registerView,
      @NonNull HighriseButton skipButton, @NonNull TextView termsOfServicePrivacyPolicyTextView) {
    this.rootView = rootView;
    this.cardContainerView = cardContainerView;
    this.contentContainer = contentContainer;
    this.loadingView = loadingView;
    this.registerView = registerView;
    this.skipButton = skipButton;
    this.termsOfServicePrivacyPolicyTextView = termsOfServicePrivacyPolicyTextView;
  }

  @Override
  @NonNull
  public RegisterView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break out of the block leaves it pointing at
    // the view that was not found; if loadingView is absent, id still equals R.id.loadingView at
    // the throw.
    int id;
    missingId: {
      id = R.id.cardContainerView;
      ConstraintLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // No child lookup here: the root itself is cast, so a root that is not a RegisterView throws
      // ClassCastException before skipButton and the terms text view are checked.
      RegisterView registerView = (RegisterView) rootView;

      id = R.id.skipButton;
      HighriseButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.termsOfServicePrivacyPolicyTextView;
      TextView termsOfServicePrivacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServicePrivacyPolicyTextView == null) {
        break missingId;
      }

      return new RegisterViewBinding((RegisterView) rootView, cardContainerView, contentContainer,
          loadingView, registerView, skipButton, termsOfServicePrivacyPolicyTextView);
    }
    // Reached only through a break; turns the numeric id into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
