/*
 * Inflates or wraps the light_theme_settings_fragment layout and exposes its back button, toolbar,
 * a container, an info text and a material switch as final fields. inflate creates the tree and
 * delegates to bind. bind resolves each child by id in a fixed order, then either returns a
 * complete binding around the ConstraintLayout root or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class LightThemeSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final LinearLayout lightThemeContainer;

  @NonNull
  public final TextView lightThemeInfo;

  @NonNull
  public final SwitchMaterial lightThemeSwitch;

  @NonNull
  public final FrameLayout toolbar;

  private LightThemeSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull LinearLayout lightThemeContainer,
      @NonNull TextView lightThemeInfo, @NonNull SwitchMaterial lightThemeSwitch,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.lightThemeContainer = lightThemeContainer;
    this.lightThemeInfo = lightThemeInfo;
    this.lightThemeSwitch = lightThemeSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightThemeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout's own root, not the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.light_theme_settings_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LightThemeSettingsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lightThemeContainer;
      LinearLayout lightThemeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeContainer == null) {
        break missingId;
      }

      id = R.id.lightThemeInfo;
      TextView lightThemeInfo = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeInfo == null) {
        break missingId;
      }

      // A view with this id must be a SwitchMaterial; any other type throws ClassCastException on
      // this assignment.
      id = R.id.lightThemeSwitch;
      SwitchMaterial lightThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five children were found; the root must still be a ConstraintLayout or this cast
      // throws.
      return new LightThemeSettingsFragmentBinding((ConstraintLayout) rootView, backButton,
          lightThemeContainer, lightThemeInfo, lightThemeSwitch, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
