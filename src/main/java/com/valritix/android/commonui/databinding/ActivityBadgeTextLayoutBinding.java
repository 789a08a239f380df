/*
 * Binds the four views of the activity badge text layout to typed fields. inflate adds the
 * layout's content straight into the caller's parent and then binds against that parent, so the
 * parent becomes the binding's root. bind can also be called on its own, on any view group that
 * already holds those children. The private constructor sets each field once, and only bind calls
 * it, after all four lookups have succeeded.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.R;

import java.util.Objects;

public final class ActivityBadgeTextLayoutBinding implements ViewBinding {
  /**
   * The view the children were found under; for inflate this is the caller's parent, not a freshly
   * created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView activityBadgeNumber;

  @NonNull
  public final TextView activityBadgeText;

  @NonNull
  public final View activityBadgeTypeIndicator;

  @NonNull
  public final FrameLayout activityBadgeTypeNumber;

  private ActivityBadgeTextLayoutBinding(@NonNull View rootView,
      @NonNull TextView activityBadgeNumber, @NonNull TextView activityBadgeText,
      @NonNull View activityBadgeTypeIndicator, @NonNull FrameLayout activityBadgeTypeNumber) {
    this.rootView = rootView;
    this.activityBadgeNumber = activityBadgeNumber;
    this.activityBadgeText = activityBadgeText;
    this.activityBadgeTypeIndicator = activityBadgeTypeIndicator;
    this.activityBadgeTypeNumber = activityBadgeTypeNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated content to that
    // parent, so bind then searches the parent.
    inflater.inflate(R.layout.activity_badge_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityBadgeTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when the first lookup returns null, the break leaves
    // id naming the view that was not found.
    missingId: {
      id = R.id.activityBadgeNumber;
      TextView activityBadgeNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityBadgeNumber == null) {
        break missingId;
      }

      id = R.id.activityBadgeText;
      TextView activityBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (activityBadgeText == null) {
        break missingId;
      }

      id = R.id.activityBadgeTypeIndicator;
      View activityBadgeTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityBadgeTypeIndicator == null) {
        break missingId;
      }

      id = R.id.activityBadgeTypeNumber;
      FrameLayout activityBadgeTypeNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityBadgeTypeNumber == null) {
        break missingId;
      }

      return new ActivityBadgeTextLayoutBinding(rootView, activityBadgeNumber, activityBadgeText,
          activityBadgeTypeIndicator, activityBadgeTypeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
