/*
 * Binds a view rooted in a LinearLayout that holds cancel and done buttons, a RecyclerView, a
 * ThreadedImageView and two text views. bind looks the six children up in declaration order. It
 * throws a NullPointerException naming the first missing ID; otherwise it builds the binding with
 * the root cast to LinearLayout.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class RoomLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final RecyclerView roomLayouts;

  /**
   * Typed as the feature module's own image view class, so the lookup returns that type directly
   * and callers need no cast.
   */
  @NonNull
  public final ThreadedImageView selectedLayoutImage;

  @NonNull
  public final TextView selectedLayoutText;

  @NonNull
  public final TextView title;

  private RoomLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton doneButton,
      @NonNull RecyclerView roomLayouts, @NonNull ThreadedImageView selectedLayoutImage,
      @NonNull TextView selectedLayoutText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.roomLayouts = roomLayouts;
    this.selectedLayoutImage = selectedLayoutImage;
    this.selectedLayoutText = selectedLayoutText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLayoutFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.roomLayouts;
      RecyclerView roomLayouts = ViewBindings.findChildViewById(rootView, id);
      if (roomLayouts == null) {
        break missingId;
      }

      id = R.id.selectedLayoutImage;
      ThreadedImageView selectedLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayoutImage == null) {
        break missingId;
      }

      id = R.id.selectedLayoutText;
      TextView selectedLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayoutText == null) {
        break missingId;
      }

      // This ID is taken from the R class of com.fenlania rather than the app's own R; the layout's
      // title must carry that same ID or bind throws.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new RoomLayoutFragmentBinding((LinearLayout) rootView, cancelButton, doneButton,
          roomLayouts, selectedLayoutImage, selectedLayoutText, title);
    }
    // Reached only by a break; the resource name of the failing ID, such as the title's ID from
    // the other R class, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
