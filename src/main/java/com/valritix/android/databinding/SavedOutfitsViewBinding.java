/*
 * Binds the saved_outfits_view layout, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. inflate attaches the layout to parent and binds
 * parent, so getRoot() returns that parent. bind then resolves the empty-state button, image and
 * text, the progress bar and the list, and throws on the first one that is absent.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

import java.util.Objects;

/**
 * ViewBinding for {@code R.layout.saved_outfits_view}.
 */
public final class SavedOutfitsViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were bound from; no cast
   * is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HighriseButton emptyButton;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private SavedOutfitsViewBinding(@NonNull View rootView, @NonNull HighriseButton emptyButton,
      @NonNull ImageView emptyImageView, @NonNull TextView emptyTextView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyImageView = emptyImageView;
    this.emptyTextView = emptyTextView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedOutfitsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the two-argument inflate attaches only when given a non-null root;
    // without a parent the children would have no container to be found in.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.saved_outfits_view, parent);
    // The inflater's return value is not needed: the layout now lives inside parent, so parent is
    // the view whose children bind searches.
    return bind(parent);
  }

  @NonNull
  public static SavedOutfitsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup returns the first match in child order, so if parent already held other views
    // with one of these IDs, those views could be bound in place of the inflated ones.
    missingId: {
      id = R.id.emptyButton;
      HighriseButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SavedOutfitsViewBinding(rootView, emptyButton, emptyImageView, emptyTextView,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
