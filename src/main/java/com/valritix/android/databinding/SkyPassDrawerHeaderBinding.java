/*
 * Wraps an inflated sky pass drawer header in typed references to fourteen child views plus a root
 * view. inflate adds the layout's views into a caller-supplied parent and binds against that
 * parent, so the parent becomes the root. bind can also be called directly on any view that
 * already holds the children. bind looks up each id in a fixed order and either returns a binding
 * whose public fields are all non-null or throws, naming the id it could not find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;
import com.skydoves.progressview.ProgressView;

import java.util.Objects;

/**
 * A view binding class for the layout {@code layout/sky_pass_drawer_header.xml}.
 */
public final class SkyPassDrawerHeaderBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. After inflate it is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView currentTierLabel;

  @NonNull
  public final TextView description;

  /**
   * This is a ConstraintLayout Group: a visibility set on it applies to every view it references,
   * so those views are shown or hidden together.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView rewardsLabel;

  @NonNull
  public final TextView skyPassCompletedLabel;

  @NonNull
  public final ProgressView skyPassProgress;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final ImageView tierArrow;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private SkyPassDrawerHeaderBinding(@NonNull View rootView, @NonNull ImageView backIcon,
      @NonNull View backgroundView, @NonNull ImageView badge, @NonNull ImageView bannerImage,
      @NonNull TextView currentTierLabel, @NonNull TextView description,
      @NonNull Group progressGroup, @NonNull TextView progressText, @NonNull TextView rewardsLabel,
      @NonNull TextView skyPassCompletedLabel, @NonNull ProgressView skyPassProgress,
      @NonNull ImageView starImage, @NonNull ImageView tierArrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.backgroundView = backgroundView;
    this.badge = badge;
    this.bannerImage = bannerImage;
    this.currentTierLabel = currentTierLabel;
    this.description = description;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.rewardsLabel = rewardsLabel;
    this.skyPassCompletedLabel = skyPassCompletedLabel;
    this.skyPassProgress = skyPassProgress;
    this.starImage = starImage;
    this.tierArrow = tierArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout's views into parent and then binds against parent itself, so getRoot()
   * returns parent. Calling it twice on the same parent adds a second set of views.
   */
  @NonNull
  public static SkyPassDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before the inflater is used.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sky_pass_drawer_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SkyPassDrawerHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so when the labeled block is left early, id names
    // the view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, and control reaches the return only
    // when all fourteen views were found. The checks run in field order, so the first absent id is
    // the one reported: with backIcon and backgroundView present but badge absent, id is
    // R.id.badge when the block exits.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.currentTierLabel;
      TextView currentTierLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentTierLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rewardsLabel;
      TextView rewardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLabel == null) {
        break missingId;
      }

      id = R.id.skyPassCompletedLabel;
      TextView skyPassCompletedLabel = ViewBindings.findChildViewById(rootView, id);
      if (skyPassCompletedLabel == null) {
        break missingId;
      }

      id = R.id.skyPassProgress;
      ProgressView skyPassProgress = ViewBindings.findChildViewById(rootView, id);
      if (skyPassProgress == null) {
        break missingId;
      }

      id = R.id.starImage;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.tierArrow;
      ImageView tierArrow = ViewBindings.findChildViewById(rootView, id);
      if (tierArrow == null) {
        break missingId;
      }

      // This id is read from com.fenlania.R, not this package's R. The title view in the layout must
      // carry the id as that class resolves it.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SkyPassDrawerHeaderBinding(rootView, backIcon, backgroundView, badge, bannerImage,
          currentTierLabel, description, progressGroup, progressText, rewardsLabel,
          skyPassCompletedLabel, skyPassProgress, starImage, tierArrow, title);
    }
    // Converts the failing numeric id into its resource name, of the form package:id/entry, for
    // the message; getResourceName itself throws Resources.NotFoundException if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and this binding surfaces as a NullPointerException that names
    // the view, rather than as a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
