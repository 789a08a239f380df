/*
 * Binds the sky pass track layout, whose views are inflated directly into a caller's container. It
 * nests the separate bindings of the header, premium button and tier status sections. inflate adds
 * the layout's views to parent and then binds parent itself, so the binding's root is that
 * container. bind finds each child in order, and for the three section views it immediately builds
 * their own binding from the found view before moving on.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class SkyPassTrackViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whichever container was bound. Unlike the other
   * bindings, no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SkyPassHeaderBinding header;

  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final SkyPassButtonBinding skyPassPremiumButton;

  @NonNull
  public final TierStatusViewBinding tierStatus;

  @NonNull
  public final ImageView tiledBackground;

  private SkyPassTrackViewBinding(@NonNull View rootView, @NonNull SkyPassHeaderBinding header,
      @NonNull RecyclerView rewardList, @NonNull SkyPassButtonBinding skyPassPremiumButton,
      @NonNull TierStatusViewBinding tierStatus, @NonNull ImageView tiledBackground) {
    this.rootView = rootView;
    this.header = header;
    this.rewardList = rewardList;
    this.skyPassPremiumButton = skyPassPremiumButton;
    this.tierStatus = tierStatus;
    this.tiledBackground = tiledBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPassTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so binding parent afterwards
    // finds them as its descendants.
    inflater.inflate(R.layout.sky_pass_track_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SkyPassTrackViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built right after the header view is found. Whatever SkyPassHeaderBinding.bind does with
      // that view therefore happens before rewardList and the later views are checked.
      SkyPassHeaderBinding headerBinding = SkyPassHeaderBinding.bind(header);

      id = R.id.rewardList;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.skyPassPremiumButton;
      View skyPassPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (skyPassPremiumButton == null) {
        break missingId;
      }
      // The found view is kept only through its nested binding. The constructor receives
      // skyPassPremiumButtonBinding, not the raw view.
      SkyPassButtonBinding skyPassPremiumButtonBinding = SkyPassButtonBinding.bind(skyPassPremiumButton);

      id = R.id.tierStatus;
      View tierStatus = ViewBindings.findChildViewById(rootView, id);
      if (tierStatus == null) {
        break missingId;
      }
      TierStatusViewBinding tierStatusBinding = TierStatusViewBinding.bind(tierStatus);

      id = R.id.tiledBackground;
      ImageView tiledBackground = ViewBindings.findChildViewById(rootView, id);
      if (tiledBackground == null) {
        break missingId;
      }

      // rootView is stored as given, so after inflate the binding's root is the caller's parent.
      return new SkyPassTrackViewBinding(rootView, headerBinding, rewardList,
          skyPassPremiumButtonBinding, tierStatusBinding, tiledBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
