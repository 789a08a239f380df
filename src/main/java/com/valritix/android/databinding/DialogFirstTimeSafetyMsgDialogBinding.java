/*
 * Gives typed access to a dialog layout whose root is a ScrollView. It holds a button, an icon and
 * five text views. inflate() builds the layout and calls bind(); bind() looks up seven children in
 * order, throws at the first missing id, and casts the root. The root is stored twice: in the
 * private rootView_ that getRoot() returns, and in the public rootView field. Both hold the same
 * ScrollView.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DialogFirstTimeSafetyMsgDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot(). The trailing underscore keeps this field apart from the public rootView
   * field below.
   */
  @NonNull
  private final ScrollView rootView_;

  @NonNull
  public final HighriseButton actionButton;

  @NonNull
  public final AppCompatImageView infoIcon;

  /**
   * Public field holding the same ScrollView object as rootView_. It is filled from the cast root
   * in bind(), not from a lookup.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tvDontAllowList;

  @NonNull
  public final AppCompatTextView tvPostGuidelines;

  @NonNull
  public final AppCompatTextView tvReadGuideLines;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogFirstTimeSafetyMsgDialogBinding(@NonNull ScrollView rootView_,
      @NonNull HighriseButton actionButton, @NonNull AppCompatImageView infoIcon,
      @NonNull ScrollView rootView, @NonNull AppCompatTextView tvDontAllowList,
      @NonNull AppCompatTextView tvPostGuidelines, @NonNull AppCompatTextView tvReadGuideLines,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView_ = rootView_;
    this.actionButton = actionButton;
    this.infoIcon = infoIcon;
    this.rootView = rootView;
    this.tvDontAllowList = tvDontAllowList;
    this.tvPostGuidelines = tvPostGuidelines;
    this.tvReadGuideLines = tvReadGuideLines;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogFirstTimeSafetyMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToParent false lets the root use parent's layout
    // params. Attaching is handled separately.
    View root = inflater.inflate(R.layout.dialog_first_time_safety_msg_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstTimeSafetyMsgDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break the thrown message names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.actionButton;
      HighriseButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // A local copy of the cast root. It shares its name with the private field, but is passed to
      // the constructor as the public rootView field.
      ScrollView rootView_ = (ScrollView) rootView;

      id = R.id.tvDontAllowList;
      AppCompatTextView tvDontAllowList = ViewBindings.findChildViewById(rootView, id);
      if (tvDontAllowList == null) {
        break missingId;
      }

      id = R.id.tvPostGuidelines;
      AppCompatTextView tvPostGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (tvPostGuidelines == null) {
        break missingId;
      }

      id = R.id.tvReadGuideLines;
      AppCompatTextView tvReadGuideLines = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGuideLines == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor's first parameter is rootView_ and its fourth is rootView. Passing the
      // cast parameter first and the local rootView_ fourth gives both fields the same ScrollView.
      return new DialogFirstTimeSafetyMsgDialogBinding((ScrollView) rootView, actionButton, infoIcon,
          rootView_, tvDontAllowList, tvPostGuidelines, tvReadGuideLines, tvSubtitle, tvTitle);
    }
    // If tvReadGuideLines is absent, id is R.id.tvReadGuideLines, and the message ends with a name
    // of the form package:id/tvReadGuideLines.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
