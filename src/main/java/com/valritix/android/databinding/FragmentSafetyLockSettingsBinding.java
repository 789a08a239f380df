/*
 * Gives typed access to the safety-lock settings screen: a back button, a toolbar title and
 * divider, a lock title and divider, an on/off switch, and two texts. inflate builds
 * fragment_safety_lock_settings, attaches it if asked, and passes the root to bind. bind finds
 * each child by ID in field order and treats the root itself as safetyLockRoot. It either returns
 * the holder or throws, naming the first missing ID.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FragmentSafetyLockSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final View safetyLockDivider;

  /**
   * The root ConstraintLayout itself, not a child. It is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout safetyLockRoot;

  @NonNull
  public final AppCompatTextView safetyLockTitle;

  @NonNull
  public final SwitchCompat switchSafetyLock;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvAccountNotProtected;

  @NonNull
  public final AppCompatTextView tvEnableSafetyLock;

  /**
   * Private; bind calls it only after all eight lookups succeed.
   */
  private FragmentSafetyLockSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull View safetyLockDivider,
      @NonNull ConstraintLayout safetyLockRoot, @NonNull AppCompatTextView safetyLockTitle,
      @NonNull SwitchCompat switchSafetyLock, @NonNull View toolbarDivider,
      @NonNull AppCompatTextView toolbarTitle, @NonNull AppCompatTextView tvAccountNotProtected,
      @NonNull AppCompatTextView tvEnableSafetyLock) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.safetyLockDivider = safetyLockDivider;
    this.safetyLockRoot = safetyLockRoot;
    this.safetyLockTitle = safetyLockTitle;
    this.switchSafetyLock = switchSafetyLock;
    this.toolbarDivider = toolbarDivider;
    this.toolbarTitle = toolbarTitle;
    this.tvAccountNotProtected = tvAccountNotProtected;
    this.tvEnableSafetyLock = tvEnableSafetyLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * The root is attached before bind runs.
   */
  @NonNull
  public static FragmentSafetyLockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_safety_lock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafetyLockSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup exits the block. For example, if switchSafetyLock is absent, the back
    // button, lock divider and lock title have already been found, id holds R.id.switchSafetyLock,
    // and the later lookups never run.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.safetyLockDivider;
      View safetyLockDivider = ViewBindings.findChildViewById(rootView, id);
      if (safetyLockDivider == null) {
        break missingId;
      }

      // A cast with no lookup, so it never changes id. If rootView is not a ConstraintLayout, it
      // throws ClassCastException here, before the remaining lookups.
      ConstraintLayout safetyLockRoot = (ConstraintLayout) rootView;

      id = R.id.safetyLockTitle;
      AppCompatTextView safetyLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyLockTitle == null) {
        break missingId;
      }

      id = R.id.switchSafetyLock;
      SwitchCompat switchSafetyLock = ViewBindings.findChildViewById(rootView, id);
      if (switchSafetyLock == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountNotProtected;
      AppCompatTextView tvAccountNotProtected = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNotProtected == null) {
        break missingId;
      }

      id = R.id.tvEnableSafetyLock;
      AppCompatTextView tvEnableSafetyLock = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableSafetyLock == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; both casts refer to the same object as
      // safetyLockRoot.
      return new FragmentSafetyLockSettingsBinding((ConstraintLayout) rootView, backButton,
          safetyLockDivider, safetyLockRoot, safetyLockTitle, switchSafetyLock, toolbarDivider,
          toolbarTitle, tvAccountNotProtected, tvEnableSafetyLock);
    }
    // The message names the single ID that broke out of the block; later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
