/*
 * Binds a settings layout rooted in a LinearLayout: a back button, a title, setting text and
 * description views, and a Switch. bind finds the five children in order and builds the instance
 * only when every one is present. A missing child leads to a NullPointerException whose message is
 * the resource name of the id that failed.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ProfileSettingsPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final Switch settingsSwitch;

  /**
   * Typed as AppCompatTextView, so the view behind the title id must be that class or a subclass,
   * or the assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView title;

  private ProfileSettingsPageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView settingDescription,
      @NonNull TextView settingText, @NonNull Switch settingsSwitch,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.settingDescription = settingDescription;
    this.settingText = settingText;
    this.settingsSwitch = settingsSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsPageFragmentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // Each lookup that comes back null breaks out with id still set; for example, a missing
    // settingsSwitch leaves id at R.id.settingsSwitch after three successful lookups.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.settingDescription;
      TextView settingDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingDescription == null) {
        break missingId;
      }

      id = R.id.settingText;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.settingsSwitch;
      // The field expects the platform Switch, so the layout's settingsSwitch must be that widget
      // or a subclass.
      Switch settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      // This id comes from the com.fenlania R class, not the app's own, so the layout must use that
      // title id or this lookup fails.
      id = com.fenlania.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileSettingsPageFragmentBinding((LinearLayout) rootView, backButton,
          settingDescription, settingText, settingsSwitch, title);
    }
    // For the title, the message reports the com.fenlania resource name, since id then holds that
    // library's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
