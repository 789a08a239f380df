/*
 * Binds the maintenance dialog layout to typed fields: inflate builds the view tree from
 * R.layout.dialog_maintenance_view and hands its root to bind. bind looks up five child views by
 * id and stops with a NullPointerException naming the first id it cannot find. The finished
 * binding holds the ConstraintLayout root and the five views in final fields, so callers read them
 * directly after one inflate or bind call.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is set once
 * there.
 */
public final class DialogMaintenanceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnHighriseTwitter;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatTextView tvMaintenanceInfo;

  @NonNull
  public final AppCompatTextView tvWeWillBeBack;

  private DialogMaintenanceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnHighriseTwitter, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView infoIcon, @NonNull AppCompatTextView tvMaintenanceInfo,
      @NonNull AppCompatTextView tvWeWillBeBack) {
    this.rootView = rootView;
    this.btnHighriseTwitter = btnHighriseTwitter;
    this.closeIcon = closeIcon;
    this.infoIcon = infoIcon;
    this.tvMaintenanceInfo = tvMaintenanceInfo;
    this.tvWeWillBeBack = tvWeWillBeBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintenanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a non-null parent lets the inflater build layout params from parent
    // without attaching, so bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_maintenance_view, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this dereference throws a NullPointerException,
      // so callers that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintenanceViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id of the lookup in progress, so a break leaves the missing view's id for the
    // message below. Lookups run in field order and stop at the first miss: if closeIcon and
    // infoIcon are both absent, only closeIcon is reported.
    missingId: {
      id = R.id.btnHighriseTwitter;
      LinearLayout btnHighriseTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnHighriseTwitter == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tvMaintenanceInfo;
      AppCompatTextView tvMaintenanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceInfo == null) {
        break missingId;
      }

      id = R.id.tvWeWillBeBack;
      AppCompatTextView tvWeWillBeBack = ViewBindings.findChildViewById(rootView, id);
      if (tvWeWillBeBack == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-id error.
      return new DialogMaintenanceViewBinding((ConstraintLayout) rootView, btnHighriseTwitter,
          closeIcon, infoIcon, tvMaintenanceInfo, tvWeWillBeBack);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
