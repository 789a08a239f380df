/*
 * Holds typed references to the children of the multiple_drawer_view layout, found by id under a
 * root view. inflate puts that layout's views straight into the given parent and then binds the
 * parent itself, so the parent becomes the root. bind can also be called on a view that already
 * holds the layout.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.directory.DirectoryDrawerView;
import com.pz.life.android.R;

import java.util.Objects;

public final class MultipleDrawerViewBinding implements ViewBinding {
  private final View rootView;

  public final DirectoryDrawerView directoryDrawerView;

  public final QuestInfoViewBinding questInfoView;

  private MultipleDrawerViewBinding(View rootView, DirectoryDrawerView directoryDrawerView,
      QuestInfoViewBinding questInfoView) {
    this.rootView = rootView;
    this.directoryDrawerView = directoryDrawerView;
    this.questInfoView = questInfoView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MultipleDrawerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is required because the layout's views are attached to it, and it is then passed to
    // bind as the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.multiple_drawer_view, parent);
    return bind(parent);
  }

  public static MultipleDrawerViewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first view not found, and the later lookups are skipped.
    missingId: {
      id = R.id.directoryDrawerView;
      DirectoryDrawerView directoryDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (directoryDrawerView == null) {
        break missingId;
      }

      id = R.id.questInfoView;
      View questInfoView = ViewBindings.findChildViewById(rootView, id);
      if (questInfoView == null) {
        break missingId;
      }
      // The questInfoView child is wrapped in its own QuestInfoViewBinding, which runs its own
      // lookups and can throw for its own children.
      QuestInfoViewBinding binding_questInfoView = QuestInfoViewBinding.bind(questInfoView);

      return new MultipleDrawerViewBinding(rootView, directoryDrawerView,
          binding_questInfoView);
    }
    // Turns the numeric id into its resource name for the message, so a missing questInfoView is
    // reported by the name of R.id.questInfoView rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
