/*
 * Shows comments in a RecyclerView, pairing each comment with its author through a map keyed by
 * user id and passing taps back through four callbacks. The adapter owns a comment list and an
 * author map: setItems replaces both, addItems appends to both, and the single-comment methods
 * change only the list, finding entries by commentId. onBindViewHolder looks up the row's author
 * and passes comment, author and the theme flag to the holder, which fills the views, sets
 * listeners and recolors them for that theme.
 */
package com.valritix.android.feed.comments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.getHrPlural
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.FeedCommentViewHolderBinding
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.user.model.UserModel
import com.pz.life.android.R
import org.cocos2dx.lib.R as LibR

class FeedCommentsAdapter(
  private val onLikesCounterClick: (CommentModel) -> Any,
  private val onLikeClick: (CommentModel) -> Any,
  private val onUserClick: (UserModel) -> Any,
  private val onLongClick: (CommentModel) -> Any
) :
  RecyclerView.Adapter<FeedCommentsAdapter.FeedCommentViewHolder>() {

  private val items: MutableList<CommentModel> = mutableListOf()
  /**
   * Authors keyed by user id; a comment whose authorId has no entry here binds with a null user.
   */
  private val users: MutableMap<String, UserModel> = mutableMapOf()
  private var isLightThemeEnabled: Boolean = false

  /**
   * The flag is read only at bind time, so every row is rebound to pick it up.
   */
  fun setLightThemeEnabled(isLightThemeEnabled: Boolean) {
    this.isLightThemeEnabled = isLightThemeEnabled
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): FeedCommentViewHolder {
    val view = inflate(R.layout.feed_comment_view_holder, parent)
    return FeedCommentViewHolder(
      view,
      onLikesCounterClick,
      onLikeClick,
      onUserClick,
      onLongClick
    )
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(
    holder: FeedCommentViewHolder,
    position: Int
  ) {
    val item = items[position]
    val user = users[item.authorId]
    holder.bind(item, user, isLightThemeEnabled)
  }

  fun setItems(
    items: List<CommentModel>,
    authors: Map<String, UserModel>
  ) {
    // Both collections are emptied first so comments and authors from an earlier set do not
    // linger.
    this.items.clear()
    this.items.addAll(items)

    this.users.clear()
    this.users.putAll(authors)

    notifyDataSetChanged()
  }

  fun addItems(
    items: List<CommentModel>,
    authors: Map<String, UserModel>
  ) {
    // Taken before appending: with 10 rows and 5 new ones, positions 10 to 14 are reported as
    // inserted.
    val startIndex = this.items.size
    this.items.addAll(items)
    // Authors are merged rather than replaced so rows already shown keep their users; a repeated
    // id takes the new value.
    this.users.putAll(authors)
    notifyItemRangeInserted(startIndex, items.size)
  }

  fun addNewComment(commentModel: CommentModel) {
    // New comments go on top; the row only shows a user if the author is already in users.
    items.add(0, commentModel)
    notifyItemInserted(0)
  }

  fun updateComment(updatedCommentModel: CommentModel) {
    // Matched by commentId, so a changed copy of a shown comment is found; an unknown id changes
    // nothing.
    val indexOfComment =
      items.indexOfFirst { it.commentId == updatedCommentModel.commentId }
    if (indexOfComment == -1) return

    items[indexOfComment] = updatedCommentModel
    notifyItemChanged(indexOfComment)
  }

  fun removeComment(commentModel: CommentModel) {
    val indexOfComment = items.indexOfFirst { it.commentId == commentModel.commentId }
    if (indexOfComment == -1) return

    items.removeAt(indexOfComment)
    notifyItemRemoved(indexOfComment)
  }

  class FeedCommentViewHolder(
    val containerView: View,
    private val onLikesCounterClick: (CommentModel) -> Any,
    private val onLikeClick: (CommentModel) -> Any,
    private val onUserClick: (UserModel) -> Any,
    private val onLongClick: (CommentModel) -> Any
  ) :
    RecyclerView.ViewHolder(containerView) {
    private val binding = FeedCommentViewHolderBinding.bind(containerView)

    fun bind(
      commentModel: CommentModel,
      userModel: UserModel?,
      isLightThemeEnabled: Boolean
    ) {
      binding.commentText.setSocialText(commentModel.content)
      binding.commentTime.text = DateUtils.formatTimeAgo(commentModel.timestamp)

      // Inside with, this is numLikes; at zero the counter is hidden, though its text and listener
      // are still set.
      with(commentModel.numLikes) {
        binding.commentLikesCounter.visibility = if (this > 0) View.VISIBLE else View.GONE
        binding.commentLikesCounter.text =
          containerView.context.getHrPlural(LibR.plurals.num_likes, this, this)

        // Listeners are set again on each bind so a recycled holder acts on the comment it now
        // shows.
        binding.commentLikesCounter.setOnThrottledClickListener {
          onLikesCounterClick.invoke(commentModel)
        }
      }

      // With no user the avatar and name are hidden, so a recycled holder shows no other user.
      val userViewsVisibility = if (userModel != null) View.VISIBLE else View.INVISIBLE
      binding.userAvatar.visibility = userViewsVisibility
      binding.userName.visibility = userViewsVisibility
      // Avatar, name and the avatar tap are set up only when an author is known.
      userModel?.let { user ->
        binding.userAvatar.loadAvatarImage(
          user.userId,
          true,
          user.outfit,
          user.isOnline
        )
        binding.userName.initialize(user.toUser(), true)

        binding.userAvatar.setOnThrottledClickListener {
          onUserClick.invoke(user)
        }
      }

      // Selected state marks the comment as liked.
      binding.commentLikeIcon.isSelected = commentModel.liked
      binding.commentLikeIcon.setOnThrottledClickListener {
        toggleCommentLike(commentModel)
      }
      // Both the row and the text report a long press; returning true marks the event as handled.
      binding.commentRoot.setOnLongClickListener {
        onLongClick.invoke(commentModel)
        true
      }
      binding.commentText.setOnLongClickListener {
        onLongClick.invoke(commentModel)
        true
      }

      // Runs on every bind so recycled holders take the colors for the flag passed in.
      applyTheme(isLightThemeEnabled)
    }

    /**
     * Names and comment text get the primary color, time and likes counter the secondary one, and
     * the like icon a tint resource, each picked from the light or default set.
     */
    private fun applyTheme(isLightThemeEnabled: Boolean) {
      val context = containerView.context
      val primaryColor =
        context.getThemeColor(
          if (isLightThemeEnabled) LibR.attr.colorOnBackgroundLight else LibR.attr.colorOnBackground
        )
      val secondaryColor =
        context.getThemeColor(
          if (isLightThemeEnabled) LibR.attr.colorOnSurfaceVariantLight else LibR.attr.colorOnSurfaceVariant
        )

      binding.userName.setTextColor(primaryColor)
      binding.commentText.setTextColor(primaryColor)
      binding.commentTime.setTextColor(secondaryColor)
      binding.commentLikesCounter.setTextColor(secondaryColor)

      val likeIconTint =
        if (isLightThemeEnabled) {
          LibR.color.selected_secondary_deselected_on_surface_secondary_light
        } else {
          LibR.color.selected_primary_deselected_on_surface_secondary
        }
      binding.commentLikeIcon.setIconTintResource(likeIconTint)
    }

    /**
     * The callback gets the result of toggleLike, not the bound model; this holder does not redraw
     * itself here, so the icon changes only when the row is bound again.
     */
    private fun toggleCommentLike(model: CommentModel) {
      val toggledModel = model.toggleLike()
      onLikeClick.invoke(toggledModel)
    }
  }
}
