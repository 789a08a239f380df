/*
 * Holds typed references to the nine views of the event energy HUD layout, so callers look each
 * one up once instead of by id on every use. inflate puts the layout's content directly into a
 * caller-supplied parent and then runs bind on that parent, so the parent becomes the binding's
 * root. bind can also wrap an existing hierarchy that already holds the views. bind either finds
 * every required view or throws, so a constructed binding never holds a null field.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.CircularImageView;
import com.pz.life.android.R;

import java.util.Objects;

public final class EventEnergyHudLayoutBinding implements ViewBinding {
  /**
   * The view the lookups ran against; after inflate this is the caller's parent, not a view this
   * class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View energyHudBg;

  @NonNull
  public final TextView energyHudEnergy;

  @NonNull
  public final View energyHudEnergyBg;

  @NonNull
  public final TextView energyHudEventDate;

  @NonNull
  public final CircularImageView energyHudImage;

  @NonNull
  public final TextView energyHudTimer;

  @NonNull
  public final Space imageSpacing;

  @NonNull
  public final TextView partyTimeBonus;

  @NonNull
  public final TextView partyTimeLabel;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private EventEnergyHudLayoutBinding(@NonNull View rootView, @NonNull View energyHudBg,
      @NonNull TextView energyHudEnergy, @NonNull View energyHudEnergyBg,
      @NonNull TextView energyHudEventDate, @NonNull CircularImageView energyHudImage,
      @NonNull TextView energyHudTimer, @NonNull Space imageSpacing,
      @NonNull TextView partyTimeBonus, @NonNull TextView partyTimeLabel) {
    this.rootView = rootView;
    this.energyHudBg = energyHudBg;
    this.energyHudEnergy = energyHudEnergy;
    this.energyHudEnergyBg = energyHudEnergyBg;
    this.energyHudEventDate = energyHudEventDate;
    this.energyHudImage = energyHudImage;
    this.energyHudTimer = energyHudTimer;
    this.imageSpacing = imageSpacing;
    this.partyTimeBonus = partyTimeBonus;
    this.partyTimeLabel = partyTimeLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventEnergyHudLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout content goes into it; a null parent fails here with
    // the message "parent" rather than somewhere inside inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so afterwards the views
    // are descendants of parent and can be found from it.
    inflater.inflate(R.layout.event_energy_hud_layout, parent);
    // bind receives parent, so getRoot on the result returns parent itself.
    return bind(parent);
  }

  @NonNull
  public static EventEnergyHudLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and the block returns only
    // when all nine views are found; id then still holds the first missing id in this order.
    missingId: {
      id = R.id.energyHudBg;
      View energyHudBg = ViewBindings.findChildViewById(rootView, id);
      if (energyHudBg == null) {
        break missingId;
      }

      id = R.id.energyHudEnergy;
      TextView energyHudEnergy = ViewBindings.findChildViewById(rootView, id);
      if (energyHudEnergy == null) {
        break missingId;
      }

      id = R.id.energyHudEnergyBg;
      View energyHudEnergyBg = ViewBindings.findChildViewById(rootView, id);
      if (energyHudEnergyBg == null) {
        break missingId;
      }

      id = R.id.energyHudEventDate;
      TextView energyHudEventDate = ViewBindings.findChildViewById(rootView, id);
      if (energyHudEventDate == null) {
        break missingId;
      }

      id = R.id.energyHudImage;
      // findChildViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException instead of being reported as missing.
      CircularImageView energyHudImage = ViewBindings.findChildViewById(rootView, id);
      if (energyHudImage == null) {
        break missingId;
      }

      id = R.id.energyHudTimer;
      TextView energyHudTimer = ViewBindings.findChildViewById(rootView, id);
      if (energyHudTimer == null) {
        break missingId;
      }

      id = R.id.imageSpacing;
      Space imageSpacing = ViewBindings.findChildViewById(rootView, id);
      if (imageSpacing == null) {
        break missingId;
      }

      id = R.id.partyTimeBonus;
      TextView partyTimeBonus = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeBonus == null) {
        break missingId;
      }

      id = R.id.partyTimeLabel;
      TextView partyTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeLabel == null) {
        break missingId;
      }

      return new EventEnergyHudLayoutBinding(rootView, energyHudBg, energyHudEnergy, energyHudEnergyBg,
          energyHudEventDate, energyHudImage, energyHudTimer, imageSpacing, partyTimeBonus,
          partyTimeLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the id rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails with NullPointerException, and the message carries
    // that view's id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
