/*
 * Binds the style challenge submit layout, rooted at an EventStyleChallengeSubmitView, to its
 * avatar area, its submit and edit buttons, entered and not-entered messages, and two theme
 * sections. Eleven children are held as views. The two theme sections are held as
 * ThemeLayoutBinding objects, each made by passing the child found under the section's id to that
 * class's bind. bind walks the ids in a fixed order and exits at the first absent one through the
 * shared NullPointerException path. It builds the instance only once all thirteen lookups succeed.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EventStyleChallengeSubmitLayoutBinding implements ViewBinding {
  /**
   * Typed as the custom submit view so getRoot needs no cast; bind casts the passed root to this
   * class only at the very end.
   */
  @NonNull
  private final EventStyleChallengeSubmitView rootView;

  @NonNull
  public final ImageView styleSubmitAvatarAvatar;

  @NonNull
  public final FrameLayout styleSubmitAvatarAvatarFrame;

  @NonNull
  public final ShapeableImageView styleSubmitAvatarBackground;

  /**
   * Both button fields, this one and styleSubmitAvatarSubmit, use the same custom button class,
   * and each is a required child.
   */
  @NonNull
  public final HighriseButton styleSubmitAvatarEditAvatar;

  @NonNull
  public final LinearLayout styleSubmitAvatarLayout;

  @NonNull
  public final HighriseButton styleSubmitAvatarSubmit;

  @NonNull
  public final TextView styleSubmitEnteredMessage;

  /**
   * A nested binding rather than a view: it is built from the child found under
   * R.id.styleSubmitNextTheme, and that section's inner views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final ThemeLayoutBinding styleSubmitNextTheme;

  @NonNull
  public final TextView styleSubmitNextThemeEnteredMessage;

  @NonNull
  public final TextView styleSubmitNextThemeNotEnteredMessage;

  @NonNull
  public final TextView styleSubmitNotEnteredMessage;

  /**
   * Same nested arrangement as styleSubmitNextTheme, built over a different child, so the two
   * sections are independent ThemeLayoutBinding instances.
   */
  @NonNull
  public final ThemeLayoutBinding styleSubmitTheme;

  @NonNull
  public final LinearLayout styleSubmitThemeLayout;

  private EventStyleChallengeSubmitLayoutBinding(@NonNull EventStyleChallengeSubmitView rootView,
      @NonNull ImageView styleSubmitAvatarAvatar,
      @NonNull FrameLayout styleSubmitAvatarAvatarFrame,
      @NonNull ShapeableImageView styleSubmitAvatarBackground,
      @NonNull HighriseButton styleSubmitAvatarEditAvatar,
      @NonNull LinearLayout styleSubmitAvatarLayout, @NonNull HighriseButton styleSubmitAvatarSubmit,
      @NonNull TextView styleSubmitEnteredMessage,
      @NonNull ThemeLayoutBinding styleSubmitNextTheme,
      @NonNull TextView styleSubmitNextThemeEnteredMessage,
      @NonNull TextView styleSubmitNextThemeNotEnteredMessage,
      @NonNull TextView styleSubmitNotEnteredMessage,
      @NonNull ThemeLayoutBinding styleSubmitTheme, @NonNull LinearLayout styleSubmitThemeLayout) {
    this.rootView = rootView;
    this.styleSubmitAvatarAvatar = styleSubmitAvatarAvatar;
    this.styleSubmitAvatarAvatarFrame = styleSubmitAvatarAvatarFrame;
    this.styleSubmitAvatarBackground = styleSubmitAvatarBackground;
    this.styleSubmitAvatarEditAvatar = styleSubmitAvatarEditAvatar;
    this.styleSubmitAvatarLayout = styleSubmitAvatarLayout;
    this.styleSubmitAvatarSubmit = styleSubmitAvatarSubmit;
    this.styleSubmitEnteredMessage = styleSubmitEnteredMessage;
    this.styleSubmitNextTheme = styleSubmitNextTheme;
    this.styleSubmitNextThemeEnteredMessage = styleSubmitNextThemeEnteredMessage;
    this.styleSubmitNextThemeNotEnteredMessage = styleSubmitNextThemeNotEnteredMessage;
    this.styleSubmitNotEnteredMessage = styleSubmitNotEnteredMessage;
    this.styleSubmitTheme = styleSubmitTheme;
    this.styleSubmitThemeLayout = styleSubmitThemeLayout;
  }

  @Override
  @NonNull
  public EventStyleChallengeSubmitView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventStyleChallengeSubmitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id naming the first missing view.
    // For example, if only styleSubmitTheme is absent, the first eleven lookups and the next
    // theme's nested bind have already run, id is R.id.styleSubmitTheme, and the thrown message
    // names that resource.
    missingId: {
      id = R.id.styleSubmitAvatarAvatar;
      ImageView styleSubmitAvatarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitAvatarAvatar == null) {
        break missingId;
      }

      id = R.id.styleSubmitAvatarAvatarFrame;
      FrameLayout styleSubmitAvatarAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitAvatarAvatarFrame == null) {
        break missingId;
      }

      id = R.id.styleSubmitAvatarBackground;
      ShapeableImageView styleSubmitAvatarBackground = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitAvatarBackground == null) {
        break missingId;
      }

      id = R.id.styleSubmitAvatarEditAvatar;
      HighriseButton styleSubmitAvatarEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitAvatarEditAvatar == null) {
        break missingId;
      }

      id = R.id.styleSubmitAvatarLayout;
      LinearLayout styleSubmitAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitAvatarLayout == null) {
        break missingId;
      }

      id = R.id.styleSubmitAvatarSubmit;
      HighriseButton styleSubmitAvatarSubmit = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitAvatarSubmit == null) {
        break missingId;
      }

      id = R.id.styleSubmitEnteredMessage;
      TextView styleSubmitEnteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitEnteredMessage == null) {
        break missingId;
      }

      id = R.id.styleSubmitNextTheme;
      // Found as a plain View because only the binding made from it is stored; the variable is not
      // kept.
      View styleSubmitNextTheme = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitNextTheme == null) {
        break missingId;
      }
      // Bound immediately, before the next id is searched, so an exception thrown by
      // ThemeLayoutBinding.bind leaves this method right away and bypasses the missing-id message
      // below.
      ThemeLayoutBinding binding_styleSubmitNextTheme = ThemeLayoutBinding.bind(styleSubmitNextTheme);

      id = R.id.styleSubmitNextThemeEnteredMessage;
      TextView styleSubmitNextThemeEnteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitNextThemeEnteredMessage == null) {
        break missingId;
      }

      id = R.id.styleSubmitNextThemeNotEnteredMessage;
      TextView styleSubmitNextThemeNotEnteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitNextThemeNotEnteredMessage == null) {
        break missingId;
      }

      id = R.id.styleSubmitNotEnteredMessage;
      TextView styleSubmitNotEnteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitNotEnteredMessage == null) {
        break missingId;
      }

      id = R.id.styleSubmitTheme;
      View styleSubmitTheme = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitTheme == null) {
        break missingId;
      }
      // The same nested binding step, here for the styleSubmitTheme child, which also runs before
      // styleSubmitThemeLayout is searched.
      ThemeLayoutBinding binding_styleSubmitTheme = ThemeLayoutBinding.bind(styleSubmitTheme);

      id = R.id.styleSubmitThemeLayout;
      LinearLayout styleSubmitThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleSubmitThemeLayout == null) {
        break missingId;
      }

      // The cast happens only after all children and both nested bindings exist, so a root of
      // another class fails here with ClassCastException.
      return new EventStyleChallengeSubmitLayoutBinding((EventStyleChallengeSubmitView) rootView,
          styleSubmitAvatarAvatar, styleSubmitAvatarAvatarFrame, styleSubmitAvatarBackground,
          styleSubmitAvatarEditAvatar, styleSubmitAvatarLayout, styleSubmitAvatarSubmit,
          styleSubmitEnteredMessage, binding_styleSubmitNextTheme, styleSubmitNextThemeEnteredMessage,
          styleSubmitNextThemeNotEnteredMessage, styleSubmitNotEnteredMessage, binding_styleSubmitTheme,
          styleSubmitThemeLayout);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
