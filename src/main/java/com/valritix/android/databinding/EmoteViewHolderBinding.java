/*
 * Binds an emote cell: inflate builds the emote_view_holder layout and hands its root to bind.
 * bind finds the emote image, locked badge and selection indicator by id and casts the root to
 * RarityItemBackground. A missing child stops bind at the first failed lookup with a
 * NullPointerException naming it.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class EmoteViewHolderBinding implements ViewBinding {
  @NonNull
  private final RarityItemBackground rootView;

  @NonNull
  public final ImageView emoteImage;

  @NonNull
  public final RarityItemBackground emoteRoot;

  @NonNull
  public final ImageView lockedBadge;

  @NonNull
  public final View selectedIndicator;

  private EmoteViewHolderBinding(@NonNull RarityItemBackground rootView,
      @NonNull ImageView emoteImage, @NonNull RarityItemBackground emoteRoot,
      @NonNull ImageView lockedBadge, @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.emoteImage = emoteImage;
    this.emoteRoot = emoteRoot;
    this.lockedBadge = lockedBadge;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public RarityItemBackground getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoteViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout parameters, and the inflater then returns
    // the inflated root rather than the parent. Adding the view afterwards, only when asked, means
    // bind always receives that root.
    View root = inflater.inflate(R.layout.emote_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoteViewHolderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.emoteImage;
      ImageView emoteImage = ViewBindings.findChildViewById(rootView, R.id.emoteImage);
      if (emoteImage == null) {
        break missingId;
      }

      // emoteRoot and rootView are the same object, and this cast needs the layout's root to be a
      // RarityItemBackground.
      RarityItemBackground emoteRoot = (RarityItemBackground) rootView;

      id = R.id.lockedBadge;
      ImageView lockedBadge = ViewBindings.findChildViewById(rootView, R.id.lockedBadge);
      if (lockedBadge == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      // Typed only as View, so any widget carrying this id is accepted.
      View selectedIndicator = ViewBindings.findChildViewById(rootView, R.id.selectedIndicator);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new EmoteViewHolderBinding((RarityItemBackground) rootView, emoteImage, emoteRoot,
          lockedBadge, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
