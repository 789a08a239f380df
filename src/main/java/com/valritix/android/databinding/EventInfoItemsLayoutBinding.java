/*
 * Holds typed references to a back button, a RecyclerView and a title TextView that sit under a
 * ConstraintLayout root, so callers do not repeat id lookups. The constructor is private, so the
 * static bind is the only way to get an instance. bind looks up each child by id in a fixed order,
 * and either returns a complete binding or throws, naming the first id it could not find. There is
 * no inflate method, so the root view must already exist before bind is called.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pz.life.android.R;

public final class EventInfoItemsLayoutBinding implements ViewBinding {
    /**
     * The same object bind received, narrowed to ConstraintLayout; getRoot returns it with that
     * type instead of plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton eventInfoItemsBackButton;

    @NonNull
    public final RecyclerView eventInfoItemsRecycler;

    @NonNull
    public final TextView eventInfoItemsTitle;

    private EventInfoItemsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton eventInfoItemsBackButton, @NonNull RecyclerView eventInfoItemsRecycler, @NonNull TextView eventInfoItemsTitle) {
        this.rootView = rootView;
        this.eventInfoItemsBackButton = eventInfoItemsBackButton;
        this.eventInfoItemsRecycler = eventInfoItemsRecycler;
        this.eventInfoItemsTitle = eventInfoItemsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches the descendants of rootView, not rootView itself. The ConstraintLayout
     * cast comes last, so a root of the wrong type throws ClassCastException only after all three
     * children were found.
     */
    @NonNull
    public static EventInfoItemsLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.eventInfoItemsBackButton;
            MaterialButton eventInfoItemsBackButton = ViewBindings.findChildViewById(rootView, id);
            if (eventInfoItemsBackButton == null) {
                break missingId;
            }

            id = R.id.eventInfoItemsRecycler;
            RecyclerView eventInfoItemsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (eventInfoItemsRecycler == null) {
                break missingId;
            }

            id = R.id.eventInfoItemsTitle;
            TextView eventInfoItemsTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventInfoItemsTitle == null) {
                break missingId;
            }

            return new EventInfoItemsLayoutBinding((ConstraintLayout) rootView, eventInfoItemsBackButton,
                    eventInfoItemsRecycler, eventInfoItemsTitle);
        }
        // Reached only through a break. For example, if the recycler is absent, id still holds
        // R.id.eventInfoItemsRecycler, so the message ends with that entry's resource name.
        // getResourceName itself throws Resources.NotFoundException for an id the resources do not
        // contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
