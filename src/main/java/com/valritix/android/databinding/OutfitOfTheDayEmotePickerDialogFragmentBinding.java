/*
 * Holds typed references to the emote picker dialog's root LinearLayout, its frame seek bar and
 * its recycler view. inflate builds the view tree from the layout resource and hands it to bind.
 * Callers that already have the view can call bind directly. bind resolves each child by ID in
 * order, and either path yields a binding only when every required child exists.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class OutfitOfTheDayEmotePickerDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar frameSeekBar;

  @NonNull
  public final RecyclerView recyclerView;

  private OutfitOfTheDayEmotePickerDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar frameSeekBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameSeekBar = frameSeekBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitOfTheDayEmotePickerDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view itself; parent is still supplied so
    // the root's layout parameters are created for that parent type.
    View root = inflater.inflate(R.layout.outfit_of_the_day_emote_picker_dialog_fragment, parent, false);
    // Attaching is done by hand instead; parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutfitOfTheDayEmotePickerDialogFragmentBinding bind(@NonNull View rootView) {
    // Tracks the last ID attempted; a failed lookup breaks out of the labeled block, and the throw
    // below turns this ID into its resource name.
    int id;
    missingId: {
      id = R.id.frameSeekBar;
      AppCompatSeekBar frameSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (frameSeekBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new OutfitOfTheDayEmotePickerDialogFragmentBinding((LinearLayout) rootView, frameSeekBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
