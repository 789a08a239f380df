/*
 * Wraps an EventInfoSectionView root together with its text and title TextViews. inflate builds
 * the tree from event_info_section_layout and passes it to bind. bind finds both children by id
 * and casts the root; if a child is missing, it throws an exception naming that id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureroom.events.info.EventInfoSectionView;
import com.pz.life.android.R;

public final class EventInfoSectionLayoutBinding implements ViewBinding {
    /**
     * Typed as EventInfoSectionView, so bind fails with ClassCastException when given any other
     * root type, but only after both children were found.
     */
    @NonNull
    private final EventInfoSectionView rootView;

    @NonNull
    public final TextView eventInfoSectionText;

    @NonNull
    public final TextView eventInfoSectionTitle;

    private EventInfoSectionLayoutBinding(@NonNull EventInfoSectionView rootView, @NonNull TextView eventInfoSectionText, @NonNull TextView eventInfoSectionTitle) {
        this.rootView = rootView;
        this.eventInfoSectionText = eventInfoSectionText;
        this.eventInfoSectionTitle = eventInfoSectionTitle;
    }

    @Override
    @NonNull
    public EventInfoSectionView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout's own root rather
     * than parent, which is what bind needs; parent still supplies the layout params. When
     * attachToParent is true, parent must be non-null because addView is called on it. The view is
     * added before bind runs, so if bind fails the view stays attached.
     */
    @NonNull
    public static EventInfoSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_info_section_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventInfoSectionLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.eventInfoSectionText;
            TextView eventInfoSectionText = ViewBindings.findChildViewById(rootView, id);
            if (eventInfoSectionText == null) {
                break missingId;
            }

            id = R.id.eventInfoSectionTitle;
            TextView eventInfoSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventInfoSectionTitle == null) {
                break missingId;
            }

            return new EventInfoSectionLayoutBinding((EventInfoSectionView) rootView,
                    eventInfoSectionText, eventInfoSectionTitle);
        }
        // id holds the first of eventInfoSectionText and eventInfoSectionTitle that was not found,
        // checked in that order. If the text view is missing, the title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
