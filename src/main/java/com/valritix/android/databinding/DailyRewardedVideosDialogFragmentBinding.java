/*
 * Builds typed access to a dialog layout whose root is a FrameLayout. An instance comes either
 * from an existing tree through bind(), or from inflate(), which inflates the layout and then
 * calls bind(). bind() checks eight child ids in a fixed order, stops at the first one that is
 * absent and throws with that id's resource name. The root itself is cast into dialogRoot. All ids
 * come from the app's R class except the id used for title.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DailyRewardedVideosDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * Holds the same FrameLayout object as rootView and getRoot().
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final FrameLayout loadingSpinner;

  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topBackground;

  private DailyRewardedVideosDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View background, @NonNull HighriseButton closeButton,
      @NonNull ConstraintLayout dialogContent, @NonNull FrameLayout dialogRoot,
      @NonNull FrameLayout loadingSpinner, @NonNull RecyclerView rewardList,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View topBackground) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.dialogContent = dialogContent;
    this.dialogRoot = dialogRoot;
    this.loadingSpinner = loadingSpinner;
    this.rewardList = rewardList;
    this.subtitle = subtitle;
    this.title = title;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRewardedVideosDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still inflating with attachToParent false lets parent supply layout
    // params for the root's layout attributes. Attaching happens separately below.
    View root = inflater.inflate(R.layout.daily_rewarded_videos_dialog_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. When
    // it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs on the new root, so a layout that lacks any required id throws here even though
    // inflation succeeded.
    return bind(root);
  }

  @NonNull
  public static DailyRewardedVideosDialogFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.background;
      // Typed as a plain View, so any view class that carries this id is accepted for background
      // and topBackground.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // Cast between lookups instead of searched for, so it cannot cause the missing-view error.
      // It fails with ClassCastException only if the root is not a FrameLayout.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      id = R.id.loadingSpinner;
      FrameLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.rewardList;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This ID comes from the com.fenlania R class, not the app's own R; the layout's title view must
      // carry that ID or binding fails.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // rootView and dialogRoot receive the same FrameLayout instance.
      return new DailyRewardedVideosDialogFragmentBinding((FrameLayout) rootView, background,
          closeButton, dialogContent, dialogRoot, loadingSpinner, rewardList, subtitle, title,
          topBackground);
    }
    // Reached only through a break. If subtitle is missing, the earlier lookups have passed and id
    // is R.id.subtitle. The message ends with a name of the form package:id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
