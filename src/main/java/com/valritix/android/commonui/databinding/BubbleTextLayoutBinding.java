/*
 * Binds the bubble text layout's container, text view and triangle image to typed fields. inflate
 * requires a parent, inflates the layout into it and binds against that same parent, which the
 * binding then returns from getRoot. bind looks the three views up in a fixed order and fails on
 * the first one that is absent.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.R;

import java.util.Objects;

public final class BubbleTextLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bubbleTextContainer;

  @NonNull
  public final TextView bubbleTextView;

  @NonNull
  public final ImageView triangleView;

  private BubbleTextLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout bubbleTextContainer, @NonNull TextView bubbleTextView,
      @NonNull ImageView triangleView) {
    this.rootView = rootView;
    this.bubbleTextContainer = bubbleTextContainer;
    this.bubbleTextView = bubbleTextView;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.bubble_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BubbleTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView rather than rootView itself. A missing view breaks
    // out with id still holding its resource id, which is then turned into a package:type/entry
    // name for the error.
    missingId: {
      id = R.id.bubbleTextContainer;
      LinearLayout bubbleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextContainer == null) {
        break missingId;
      }

      id = R.id.bubbleTextView;
      TextView bubbleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextView == null) {
        break missingId;
      }

      id = R.id.triangleView;
      ImageView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      return new BubbleTextLayoutBinding(rootView, bubbleTextContainer, bubbleTextView,
          triangleView);
    }
    // getResourceName throws if these resources do not know the id; in that case its exception
    // replaces the message built here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
