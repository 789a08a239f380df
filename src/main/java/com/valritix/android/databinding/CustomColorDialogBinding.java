/*
 * Binds a custom color dialog under a FrameLayout root: apply and cancel buttons, a text input for
 * the color, a title and a subtitle. inflate creates R.layout.custom_color_dialog, attaches it by
 * hand when asked, and passes the root to bind. bind resolves five children by id, reuses the root
 * as the root field, and throws, naming the first id it cannot find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CustomColorDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton applyButton;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final EditText colorInput;

  /**
   * Refers to the same FrameLayout as rootView and exposes it as a public field alongside getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CustomColorDialogBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton applyButton, @NonNull HighriseButton cancelButton,
      @NonNull EditText colorInput, @NonNull FrameLayout root, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.colorInput = colorInput;
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomColorDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.applyButton;
      HighriseButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.colorInput;
      EditText colorInput = ViewBindings.findChildViewById(rootView, id);
      if (colorInput == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast. A root of another type therefore throws
      // ClassCastException here, before subtitle and title are searched.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from com.fenlania.R rather than from the app's R class.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomColorDialogBinding((FrameLayout) rootView, applyButton, cancelButton,
          colorInput, root, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
