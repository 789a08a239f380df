/*
 * Binds a header layout with a LinearLayout root, exposing the current language code text, the
 * card view currentLocaleContainer, a header text and a language label. bind searches for the four
 * children in the fixed order code, container, header, label, and stops at the first one that is
 * absent. It then turns that id into a resource name for the NullPointerException message. A
 * binding only exists once all four were found, so its public fields are never null.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pz.life.android.R;

public final class DirectoryLocalizationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentLanguageCode;

  @NonNull
  public final MaterialCardView currentLocaleContainer;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final TextView languageLabel;

  private DirectoryLocalizationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentLanguageCode, @NonNull MaterialCardView currentLocaleContainer,
      @NonNull AppCompatTextView headerText, @NonNull TextView languageLabel) {
    this.rootView = rootView;
    this.currentLanguageCode = currentLanguageCode;
    this.currentLocaleContainer = currentLocaleContainer;
    this.headerText = headerText;
    this.languageLabel = languageLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryLocalizationHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Because id is reassigned just before each search, leaving the block on, say, the third check
    // reports headerText even if languageLabel is also absent.
    missingId: {
      id = R.id.currentLanguageCode;
      TextView currentLanguageCode = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguageCode == null) {
        break missingId;
      }

      id = R.id.currentLocaleContainer;
      MaterialCardView currentLocaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentLocaleContainer == null) {
        break missingId;
      }

      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.languageLabel;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails here with ClassCastException
      // rather than with the missing-view message.
      return new DirectoryLocalizationHeaderBinding((LinearLayout) rootView, currentLanguageCode,
          currentLocaleContainer, headerText, languageLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
