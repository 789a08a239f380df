/*
 * Binds the single TextView bannedTagReason inside a LinearLayout root for a view the caller has
 * already inflated. Only bind is offered, with no inflate, so the caller must inflate the layout
 * and pass its root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ViewholderBannedTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bannedTagReason;

    private ViewholderBannedTagBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bannedTagReason) {
        this.rootView = rootView;
        this.bannedTagReason = bannedTagReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderBannedTagBinding bind(@NonNull View rootView) {
        // With only one required view, no labelled block is needed: the missing-id exception is
        // raised inline and names R.id.bannedTagReason.
        int id = R.id.bannedTagReason;
        TextView bannedTagReason = ViewBindings.findChildViewById(rootView, id);
        if (bannedTagReason == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout for this cast; any other root type throws
        // ClassCastException here.
        return new ViewholderBannedTagBinding((LinearLayout) rootView, bannedTagReason);
    }
}
