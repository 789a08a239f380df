/*
 * Binds the sound settings screen: a back button, a toolbar, music and sfx containers with their
 * switches, and a separator, all under a ConstraintLayout root. bind looks up all seven children
 * in a fixed order and returns a binding only if every one exists. Otherwise it throws with the
 * resource name of the first missing id. The view passed to bind must already be inflated.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class SoundSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final LinearLayout musicContainer;

  @NonNull
  public final SwitchMaterial musicSwitch;

  /**
   * Typed as plain View, so the layout may use any view class for this id and the lookup still
   * succeeds.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout sfxContainer;

  @NonNull
  public final SwitchMaterial sfxSwitch;

  @NonNull
  public final FrameLayout toolbar;

  private SoundSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull LinearLayout musicContainer,
      @NonNull SwitchMaterial musicSwitch, @NonNull View separator,
      @NonNull LinearLayout sfxContainer, @NonNull SwitchMaterial sfxSwitch,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.musicContainer = musicContainer;
    this.musicSwitch = musicSwitch;
    this.separator = separator;
    this.sfxContainer = sfxContainer;
    this.sfxSwitch = sfxSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundSettingsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // When several views are missing, the first in this order is the one reported. For example, if
    // both musicSwitch and toolbar are absent, musicSwitch is named.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.musicContainer;
      LinearLayout musicContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicContainer == null) {
        break missingId;
      }

      id = R.id.musicSwitch;
      // The view with this id must be a SwitchMaterial. The generic lookup result is assigned
      // without an explicit check, so a view of another type fails here with ClassCastException.
      SwitchMaterial musicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (musicSwitch == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sfxContainer;
      LinearLayout sfxContainer = ViewBindings.findChildViewById(rootView, id);
      if (sfxContainer == null) {
        break missingId;
      }

      id = R.id.sfxSwitch;
      SwitchMaterial sfxSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sfxSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A non-ConstraintLayout root
      // throws ClassCastException here.
      return new SoundSettingsFragmentBinding((ConstraintLayout) rootView, backButton, musicContainer,
          musicSwitch, separator, sfxContainer, sfxSwitch, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
