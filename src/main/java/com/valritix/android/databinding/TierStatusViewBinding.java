/*
 * Binds the six looked-up children of a layout whose root is a ConstraintLayout, and also exposes
 * the root a second time as tierRoot. bind looks up each child id in order and stops with a
 * NullPointerException naming the first one absent. Otherwise it casts the root and builds the
 * binding. There is no inflate method, so callers bind a view they already hold.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TierStatusViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView currentStarsBackground;

    @NonNull
    public final AppCompatTextView currentStarsLabel;

    @NonNull
    public final ImageView currentTierBackground;

    @NonNull
    public final TextView currentTierLabel;

    /**
     * The barrier is found by id like the visible children, so bind fails if the layout lacks it.
     */
    @NonNull
    public final Barrier endBarrier;

    @NonNull
    public final ImageView starsIcon;

    /**
     * Refers to the same object as rootView, offered as a public field alongside getRoot.
     */
    @NonNull
    public final ConstraintLayout tierRoot;

    /**
     * The constructor is private and stores the arguments as given. bind passes the same root
     * object twice, once as rootView and once as tierRoot.
     */
    private TierStatusViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView currentStarsBackground, @NonNull AppCompatTextView currentStarsLabel,
            @NonNull ImageView currentTierBackground, @NonNull TextView currentTierLabel,
            @NonNull Barrier endBarrier, @NonNull ImageView starsIcon,
            @NonNull ConstraintLayout tierRoot) {
        this.rootView = rootView;
        this.currentStarsBackground = currentStarsBackground;
        this.currentStarsLabel = currentStarsLabel;
        this.currentTierBackground = currentTierBackground;
        this.currentTierLabel = currentTierLabel;
        this.endBarrier = endBarrier;
        this.starsIcon = starsIcon;
        this.tierRoot = tierRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TierStatusViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view's id.
        missingId: {
            id = R.id.currentStarsBackground;
            // Searches rootView's descendants only and returns null when the id is not found.
            ImageView currentStarsBackground = ViewBindings.findChildViewById(rootView, id);
            if (currentStarsBackground == null) {
                break missingId;
            }

            id = R.id.currentStarsLabel;
            AppCompatTextView currentStarsLabel = ViewBindings.findChildViewById(rootView, id);
            if (currentStarsLabel == null) {
                break missingId;
            }

            id = R.id.currentTierBackground;
            ImageView currentTierBackground = ViewBindings.findChildViewById(rootView, id);
            if (currentTierBackground == null) {
                break missingId;
            }

            id = R.id.currentTierLabel;
            TextView currentTierLabel = ViewBindings.findChildViewById(rootView, id);
            if (currentTierLabel == null) {
                break missingId;
            }

            id = R.id.endBarrier;
            Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
            if (endBarrier == null) {
                break missingId;
            }

            id = R.id.starsIcon;
            ImageView starsIcon = ViewBindings.findChildViewById(rootView, id);
            if (starsIcon == null) {
                break missingId;
            }

            // tierRoot is not looked up: it is the root itself cast to ConstraintLayout. No id is
            // checked for it, and a root of another type throws ClassCastException here.
            ConstraintLayout tierRoot = (ConstraintLayout) rootView;

            // Casts the same root again for the rootView field, so rootView and tierRoot end up
            // identical.
            return new TierStatusViewBinding((ConstraintLayout) rootView, currentStarsBackground,
                    currentStarsLabel, currentTierBackground, currentTierLabel, endBarrier,
                    starsIcon, tierRoot);
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
