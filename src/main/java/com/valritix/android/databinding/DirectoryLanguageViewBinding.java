/*
 * Inflates or wraps the directory_language_view layout, a FrameLayout root holding one language
 * button. inflate builds the view and passes it to bind, which finds the button by id or throws
 * with its resource name, so both entry points end in the same check.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DirectoryLanguageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton languageButton;

  private DirectoryLanguageViewBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton languageButton) {
    this.rootView = rootView;
    this.languageButton = languageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryLanguageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can use it to create layout params
    // without adding the view; the view is then added by hand below.
    View root = inflater.inflate(R.layout.directory_language_view, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryLanguageViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.languageButton;
      HighriseButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      return new DirectoryLanguageViewBinding((FrameLayout) rootView, languageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
