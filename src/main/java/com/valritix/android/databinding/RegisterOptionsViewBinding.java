/*
 * Binds a custom RegisterOptionsView root that holds four HighriseButtons and an or-label
 * TextView. bind finds the five children by id. registerOptionsView is the root itself, cast
 * rather than searched, so it and getRoot() refer to one object. A root of any other class fails
 * that cast with ClassCastException.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.register.options.RegisterOptionsView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RegisterOptionsViewBinding implements ViewBinding {
  @NonNull
  private final RegisterOptionsView rootView;

  @NonNull
  public final HighriseButton emailPasswordButton;

  @NonNull
  public final HighriseButton facebookButton;

  @NonNull
  public final HighriseButton googleButton;

  @NonNull
  public final TextView orTextView;

  /**
   * Same object as rootView, exposed with the custom view type so callers can use it without
   * casting.
   */
  @NonNull
  public final RegisterOptionsView registerOptionsView;

  @NonNull
  public final HighriseButton snapchatButton;

  private RegisterOptionsViewBinding(@NonNull RegisterOptionsView rootView,
      @NonNull HighriseButton emailPasswordButton, @NonNull HighriseButton facebookButton,
      @NonNull HighriseButton googleButton, @NonNull TextView orTextView,
      @NonNull RegisterOptionsView registerOptionsView, @NonNull HighriseButton snapchatButton) {
    this.rootView = rootView;
    this.emailPasswordButton = emailPasswordButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.orTextView = orTextView;
    this.registerOptionsView = registerOptionsView;
    this.snapchatButton = snapchatButton;
  }

  @Override
  @NonNull
  public RegisterOptionsView getRoot() {
    return rootView;
  }

  /**
   * Searches emailPasswordButton, facebookButton, googleButton and orTextView, then casts the
   * root, then searches snapchatButton. The first missing child ends the block and the message
   * names it, so a missing snapchatButton is reported only when the four before it exist.
   */
  @NonNull
  public static RegisterOptionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailPasswordButton;
      HighriseButton emailPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (emailPasswordButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      HighriseButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      HighriseButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.orTextView;
      TextView orTextView = ViewBindings.findChildViewById(rootView, id);
      if (orTextView == null) {
        break missingId;
      }

      // No id is assigned here, so a failed cast throws ClassCastException directly instead of
      // going through the missing-view path.
      RegisterOptionsView registerOptionsView = (RegisterOptionsView) rootView;

      id = R.id.snapchatButton;
      HighriseButton snapchatButton = ViewBindings.findChildViewById(rootView, id);
      if (snapchatButton == null) {
        break missingId;
      }

      return new RegisterOptionsViewBinding((RegisterOptionsView) rootView, emailPasswordButton,
          facebookButton, googleButton, orTextView, registerOptionsView, snapchatButton);
    }
    // id holds the id set just before the failed search, and getResourceName expands it into the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
