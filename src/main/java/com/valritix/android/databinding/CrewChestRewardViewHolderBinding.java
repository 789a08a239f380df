/*
 * Gives typed access to one crew chest reward row: a ConstraintLayout holding an amount label, an
 * item image and a name label. inflate creates the row from crew_chest_reward_view_holder and
 * passes the new view to bind. bind finds the three children by id, casts the root, and builds the
 * binding through the private constructor. A missing child stops bind with a NullPointerException
 * naming that child.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

/**
 * A view binding for the crew chest reward view holder, rooted at a {@link ConstraintLayout}.
 */
public final class CrewChestRewardViewHolderBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the inflated row itself, never the parent passed to inflate.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView crewRewardItemAmount;
    @NonNull
    public final ThreadedImageView crewRewardItemImage;
    @NonNull
    public final TextView crewRewardItemName;

    private CrewChestRewardViewHolderBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TextView crewRewardItemAmount,
                                             @NonNull ThreadedImageView crewRewardItemImage,
                                             @NonNull TextView crewRewardItemName) {
        this.rootView = rootView;
        this.crewRewardItemAmount = crewRewardItemAmount;
        this.crewRewardItemImage = crewRewardItemImage;
        this.crewRewardItemName = crewRewardItemName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrewChestRewardViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the row as the returned view while still using
        // the parent for layout parameters.
        View root = inflater.inflate(R.layout.crew_chest_reward_view_holder, parent, false);
        // Attaching happens by hand after inflating, so parent may be null only when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrewChestRewardViewHolderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break skips the return, leaving id set to the failed lookup for the message below.
        missingId: {
            id = R.id.crewRewardItemAmount;
            TextView crewRewardItemAmount = ViewBindings.findChildViewById(rootView, id);
            if (crewRewardItemAmount == null) {
                break missingId;
            }

            id = R.id.crewRewardItemImage;
            // A view with this id but a class other than ThreadedImageView throws
            // ClassCastException at this assignment rather than being reported as missing.
            ThreadedImageView crewRewardItemImage = ViewBindings.findChildViewById(rootView, id);
            if (crewRewardItemImage == null) {
                break missingId;
            }

            id = R.id.crewRewardItemName;
            TextView crewRewardItemName = ViewBindings.findChildViewById(rootView, id);
            if (crewRewardItemName == null) {
                break missingId;
            }

            // The root is cast only after all three children are found; a non-ConstraintLayout
            // root throws ClassCastException here.
            return new CrewChestRewardViewHolderBinding((ConstraintLayout) rootView, crewRewardItemAmount,
                    crewRewardItemImage, crewRewardItemName);
        }
        // For example, a row layout without the name label gives a message ending in
        // ":id/crewRewardItemName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
