/*
 * Holds typed references to the views of the accessibility settings layout: a ConstraintLayout
 * root, a back button, a toolbar frame, and a light theme row with a label and a summary. inflate
 * creates the layout and hands its root to bind. bind looks up each child by ID in a fixed order
 * and only then builds the instance through the private constructor. A missing view stops binding
 * with an exception that names its ID, so a built instance has every field set.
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

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class AccessibilitySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView lightThemeLabel;

  @NonNull
  public final LinearLayout lightThemeSetting;

  @NonNull
  public final TextView lightThemeSummary;

  @NonNull
  public final FrameLayout toolbar;

  private AccessibilitySettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView lightThemeLabel,
      @NonNull LinearLayout lightThemeSetting, @NonNull TextView lightThemeSummary,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.lightThemeLabel = lightThemeLabel;
    this.lightThemeSetting = lightThemeSetting;
    this.lightThemeSummary = lightThemeSummary;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibilitySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root; parent still supplies layout parameters. When attachToParent is true, parent must
    // not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.accessibility_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibilitySettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID being sought. For
    // example, if lightThemeLabel is found but lightThemeSetting is not, the error names
    // lightThemeSetting and toolbar is never searched.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lightThemeLabel;
      TextView lightThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeLabel == null) {
        break missingId;
      }

      id = R.id.lightThemeSetting;
      LinearLayout lightThemeSetting = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeSetting == null) {
        break missingId;
      }

      id = R.id.lightThemeSummary;
      TextView lightThemeSummary = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeSummary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccessibilitySettingsFragmentBinding((ConstraintLayout) rootView, backButton,
          lightThemeLabel, lightThemeSetting, lightThemeSummary, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
