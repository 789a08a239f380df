/*
 * Binds the crew flag editing screen: a LinearLayout root holding a flag image, three color
 * pickers (background, emblem, pattern), emblem and pattern lists, and save and cancel buttons.
 * bind looks up all eight children by id in alphabetical order of their names and returns a
 * binding only when every one is found. The first absent child stops the search, and its resource
 * name goes into a NullPointerException. The fields are final after construction, so a holder of
 * the binding can read them without searching the view tree again.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.color.ColorPickerLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EditCrewFlagFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerLayout backgroundColorPicker;

  @NonNull
  public final HighriseButton buttonCancel;

  @NonNull
  public final HighriseButton buttonSave;

  @NonNull
  public final ImageView crewFlagImage;

  @NonNull
  public final ColorPickerLayout emblemColorPicker;

  @NonNull
  public final RecyclerView emblemList;

  @NonNull
  public final ColorPickerLayout patternColorPicker;

  @NonNull
  public final RecyclerView patternList;

  private EditCrewFlagFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerLayout backgroundColorPicker, @NonNull HighriseButton buttonCancel,
      @NonNull HighriseButton buttonSave, @NonNull ImageView crewFlagImage,
      @NonNull ColorPickerLayout emblemColorPicker, @NonNull RecyclerView emblemList,
      @NonNull ColorPickerLayout patternColorPicker, @NonNull RecyclerView patternList) {
    this.rootView = rootView;
    this.backgroundColorPicker = backgroundColorPicker;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.crewFlagImage = crewFlagImage;
    this.emblemColorPicker = emblemColorPicker;
    this.emblemList = emblemList;
    this.patternColorPicker = patternColorPicker;
    this.patternList = patternList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCrewFlagFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, if only patternList is missing, the seven earlier lookups succeed and are
    // discarded, and id holds the patternList id when the block is left.
    missingId: {
      id = R.id.backgroundColorPicker;
      ColorPickerLayout backgroundColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorPicker == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      HighriseButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      HighriseButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.crewFlagImage;
      ImageView crewFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (crewFlagImage == null) {
        break missingId;
      }

      // Three fields share the ColorPickerLayout type; the lookup by id, not by type, decides
      // which picker lands in which field.
      id = R.id.emblemColorPicker;
      ColorPickerLayout emblemColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (emblemColorPicker == null) {
        break missingId;
      }

      id = R.id.emblemList;
      RecyclerView emblemList = ViewBindings.findChildViewById(rootView, id);
      if (emblemList == null) {
        break missingId;
      }

      id = R.id.patternColorPicker;
      ColorPickerLayout patternColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (patternColorPicker == null) {
        break missingId;
      }

      id = R.id.patternList;
      RecyclerView patternList = ViewBindings.findChildViewById(rootView, id);
      if (patternList == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups. Swapping two arguments of the
      // same type, such as emblemList and patternList, would still compile, so the order has to be
      // kept by hand.
      return new EditCrewFlagFragmentBinding((LinearLayout) rootView, backgroundColorPicker,
          buttonCancel, buttonSave, crewFlagImage, emblemColorPicker, emblemList, patternColorPicker,
          patternList);
    }
    // The message is the fixed prefix followed by the full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
