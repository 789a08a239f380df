/*
 * Binds the views of the expandable search layout, which is inflated straight into a parent
 * supplied by the caller. inflate adds the layout's views to that parent and then calls bind on
 * it, so the parent, not a new top view, becomes the root this binding reports. bind finds each of
 * the seven views under the root in order and throws, naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

import java.util.Objects;

public final class ExpandableSearchViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind was given, such as the parent
   * from inflate, rather than a view this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final HighriseButton clearButton;

  @NonNull
  public final ShapeableImageView searchBackgroundView;

  @NonNull
  public final HighriseButton searchButton;

  @NonNull
  public final TextView searchCollapsedText;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Barrier searchQueryBarrier;

  private ExpandableSearchViewBinding(@NonNull View rootView, @NonNull HighriseButton cancelButton,
      @NonNull HighriseButton clearButton, @NonNull ShapeableImageView searchBackgroundView,
      @NonNull HighriseButton searchButton, @NonNull TextView searchCollapsedText,
      @NonNull EditText searchEditText, @NonNull Barrier searchQueryBarrier) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.searchBackgroundView = searchBackgroundView;
    this.searchButton = searchButton;
    this.searchCollapsedText = searchCollapsedText;
    this.searchEditText = searchEditText;
    this.searchQueryBarrier = searchQueryBarrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's views are attached to it rather than returned on their
   * own. The two-argument inflate attaches to a non-null parent, and bind then searches that
   * parent.
   */
  @NonNull
  public static ExpandableSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is parent, before inflate could run
    // with no place to attach the views.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.expandable_search_view, parent);
    // Binds the parent itself, so getRoot later returns the parent passed in here.
    return bind(parent);
  }

  /**
   * Can also be called on a view that already holds this layout's views; it throws rather than
   * returning null when any of the seven is absent.
   */
  @NonNull
  public static ExpandableSearchViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so that after a break the error names the missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      HighriseButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.searchBackgroundView;
      ShapeableImageView searchBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (searchBackgroundView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      HighriseButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchCollapsedText;
      TextView searchCollapsedText = ViewBindings.findChildViewById(rootView, id);
      if (searchCollapsedText == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The Barrier is required like the visible views, even though it only positions other
      // ConstraintLayout children; a layout without it fails to bind.
      id = R.id.searchQueryBarrier;
      Barrier searchQueryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryBarrier == null) {
        break missingId;
      }

      // rootView is passed without a cast, since the field is a plain View.
      return new ExpandableSearchViewBinding(rootView, cancelButton, clearButton,
          searchBackgroundView, searchButton, searchCollapsedText, searchEditText,
          searchQueryBarrier);
    }
    // Reached only through a break; getResourceName gives the id's name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
