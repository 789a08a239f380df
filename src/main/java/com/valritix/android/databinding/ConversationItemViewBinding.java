/*
 * Binds a conversation list item whose root is the custom ConversationItemView, resolving nine
 * required children once. bind takes an already inflated view, searches for the children in field
 * order, and either returns a binding with every field set or throws a NullPointerException naming
 * the first id not found. getRoot returns the custom root type, so callers can reach its own
 * methods without casting.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.hr.ui.inbox.ConversationItemView;
import com.pz.life.android.R;

public final class ConversationItemViewBinding implements ViewBinding {
  /**
   * Typed as ConversationItemView, so bind only succeeds when the inflated root is that class or a
   * subclass of it.
   */
  @NonNull
  private final ConversationItemView rootView;

  /**
   * Typed as ImageView, so any view of that class or a subclass under this id satisfies the
   * lookup.
   */
  @NonNull
  public final ImageView conversationCheckBox;

  @NonNull
  public final ThreadedImageView conversationIcon;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final ImageView groupConversationIcon;

  @NonNull
  public final ImageView iconMuted;

  @NonNull
  public final TextView previewLabel;

  @NonNull
  public final ImageView tradeInProgressIcon;

  @NonNull
  public final ImageView unreadBadge;

  /**
   * Private, leaving bind as the only way to build an instance, which is what makes the non-null
   * annotations hold.
   */
  private ConversationItemViewBinding(@NonNull ConversationItemView rootView,
      @NonNull ImageView conversationCheckBox, @NonNull ThreadedImageView conversationIcon,
      @NonNull TextView conversationTime, @NonNull TextView conversationTitle,
      @NonNull ImageView groupConversationIcon, @NonNull ImageView iconMuted,
      @NonNull TextView previewLabel, @NonNull ImageView tradeInProgressIcon,
      @NonNull ImageView unreadBadge) {
    this.rootView = rootView;
    this.conversationCheckBox = conversationCheckBox;
    this.conversationIcon = conversationIcon;
    this.conversationTime = conversationTime;
    this.conversationTitle = conversationTitle;
    this.groupConversationIcon = groupConversationIcon;
    this.iconMuted = iconMuted;
    this.previewLabel = previewLabel;
    this.tradeInProgressIcon = tradeInProgressIcon;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public ConversationItemView getRoot() {
    return rootView;
  }

  /**
   * There is no inflate overload here, so callers inflate the layout themselves and pass the
   * result in. Nine lookups run in the order of the fields, and the first miss stops the rest.
   */
  @NonNull
  public static ConversationItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Control leaves this block either through the return at its end or through a break. The break
    // path is the only way to the code below, and id still holds the failed lookup.
    missingId: {
      id = R.id.conversationCheckBox;
      ImageView conversationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (conversationCheckBox == null) {
        break missingId;
      }

      id = R.id.conversationIcon;
      ThreadedImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = R.id.conversationTime;
      TextView conversationTime = ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.conversationTitle;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.groupConversationIcon;
      ImageView groupConversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupConversationIcon == null) {
        break missingId;
      }

      id = R.id.iconMuted;
      ImageView iconMuted = ViewBindings.findChildViewById(rootView, id);
      if (iconMuted == null) {
        break missingId;
      }

      id = R.id.previewLabel;
      TextView previewLabel = ViewBindings.findChildViewById(rootView, id);
      if (previewLabel == null) {
        break missingId;
      }

      id = R.id.tradeInProgressIcon;
      ImageView tradeInProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (tradeInProgressIcon == null) {
        break missingId;
      }

      id = R.id.unreadBadge;
      // This is the last lookup. If only unreadBadge is missing, all eight earlier views are found
      // and then dropped before the exception is thrown.
      ImageView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      // The root cast happens only after all nine children are found, so a wrong root class is
      // reported as ClassCastException and never as a missing id.
      return new ConversationItemViewBinding((ConversationItemView) rootView, conversationCheckBox,
          conversationIcon, conversationTime, conversationTitle, groupConversationIcon, iconMuted,
          previewLabel, tradeInProgressIcon, unreadBadge);
    }
    // Resolves the int id to its resource name for the message, using the resources of the view's
    // own context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
