/*
 * Binds a crew event performance screen, rooted in a LinearLayout, to its back button, a text
 * label and a list. bind looks up the three children in order and builds the binding through the
 * private constructor only when all are present; otherwise it throws a NullPointerException naming
 * the first absent child.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CrewEventPerformanceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView crewPerformanceText;

  @NonNull
  public final RecyclerView eventPerformanceList;

  private CrewEventPerformanceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView crewPerformanceText,
      @NonNull RecyclerView eventPerformanceList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.crewPerformanceText = crewPerformanceText;
    this.eventPerformanceList = eventPerformanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which id is reported: if both crewPerformanceText and
   * eventPerformanceList are missing, the message names crewPerformanceText.
   */
  @NonNull
  public static CrewEventPerformanceFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crewPerformanceText;
      TextView crewPerformanceText = ViewBindings.findChildViewById(rootView, id);
      if (crewPerformanceText == null) {
        break missingId;
      }

      id = R.id.eventPerformanceList;
      RecyclerView eventPerformanceList = ViewBindings.findChildViewById(rootView, id);
      if (eventPerformanceList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a hierarchy with another root type fails with
      // ClassCastException even when every child exists.
      return new CrewEventPerformanceFragmentBinding((LinearLayout) rootView, backButton,
          crewPerformanceText, eventPerformanceList);
    }
    // The resource name is appended to the fixed prefix, giving "Missing required view with ID: "
    // followed by something like package:id/crewPerformanceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
