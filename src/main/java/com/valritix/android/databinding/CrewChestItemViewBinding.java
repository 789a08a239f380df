/*
 * Gives typed access to a crew chest item view and the ten views its layout must contain: images,
 * background and spacer views, two constraint Groups and a percentage Guideline. inflate creates
 * the layout from crew_chest_item_view, optionally adds it to a parent, and always hands the new
 * view to bind. bind resolves every child by id in a fixed order, then casts the root and builds
 * the binding through the private constructor. A missing child stops bind with a
 * NullPointerException naming that child's resource.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.crew.CrewChestItemView;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

/**
 * A view binding for {@link CrewChestItemView}.
 */
public final class CrewChestItemViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to CrewChestItemView.
     */
    @NonNull
    private final CrewChestItemView rootView;

    /**
     * Despite its name, this field is typed as an ImageView and is looked up like the other
     * images.
     */
    @NonNull
    public final ImageView crewChestItemClaimedGroup;
    @NonNull
    public final View crewChestItemCollectBackground;
    /**
     * Groups and the Guideline are constraint-layout helpers. bind requires them by id like any
     * drawn child, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Group crewChestItemCollectGroup;
    @NonNull
    public final ImageView crewChestItemCollectImage;
    @NonNull
    public final View crewChestItemCollectWhitespace;
    @NonNull
    public final Guideline crewChestItemPercentageGuideline;
    @NonNull
    public final View crewChestItemUnclaimedBackground;
    @NonNull
    public final Group crewChestItemUnclaimedGroup;
    @NonNull
    public final ThreadedImageView crewChestItemUnclaimedImage;
    @NonNull
    public final View crewChestItemUnclaimedWhitespace;

    private CrewChestItemViewBinding(@NonNull CrewChestItemView rootView,
                                     @NonNull ImageView crewChestItemClaimedGroup,
                                     @NonNull View crewChestItemCollectBackground,
                                     @NonNull Group crewChestItemCollectGroup,
                                     @NonNull ImageView crewChestItemCollectImage,
                                     @NonNull View crewChestItemCollectWhitespace,
                                     @NonNull Guideline crewChestItemPercentageGuideline,
                                     @NonNull View crewChestItemUnclaimedBackground,
                                     @NonNull Group crewChestItemUnclaimedGroup,
                                     @NonNull ThreadedImageView crewChestItemUnclaimedImage,
                                     @NonNull View crewChestItemUnclaimedWhitespace) {
        this.rootView = rootView;
        this.crewChestItemClaimedGroup = crewChestItemClaimedGroup;
        this.crewChestItemCollectBackground = crewChestItemCollectBackground;
        this.crewChestItemCollectGroup = crewChestItemCollectGroup;
        this.crewChestItemCollectImage = crewChestItemCollectImage;
        this.crewChestItemCollectWhitespace = crewChestItemCollectWhitespace;
        this.crewChestItemPercentageGuideline = crewChestItemPercentageGuideline;
        this.crewChestItemUnclaimedBackground = crewChestItemUnclaimedBackground;
        this.crewChestItemUnclaimedGroup = crewChestItemUnclaimedGroup;
        this.crewChestItemUnclaimedImage = crewChestItemUnclaimedImage;
        this.crewChestItemUnclaimedWhitespace = crewChestItemUnclaimedWhitespace;
    }

    @NonNull
    @Override
    public CrewChestItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static CrewChestItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that the inflated root comes back
        // and can be bound, instead of the parent. The parent is used only for layout parameters.
        View root = inflater.inflate(R.layout.crew_chest_item_view, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        // When it is false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the freshly inflated view, never the parent, so the lookups search only
        // this item's own children.
        return bind(root);
    }

    @NonNull
    public static CrewChestItemViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break anywhere in this block skips the return and reaches the throw with id set to the
        // child that was not found.
        missingId: {
            id = R.id.crewChestItemClaimedGroup;
            ImageView crewChestItemClaimedGroup = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemClaimedGroup == null) {
                break missingId;
            }

            id = R.id.crewChestItemCollectBackground;
            // Typed as plain View, so any view with this id matches; the same holds for the
            // whitespace and unclaimed background lookups.
            View crewChestItemCollectBackground = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemCollectBackground == null) {
                break missingId;
            }

            id = R.id.crewChestItemCollectGroup;
            Group crewChestItemCollectGroup = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemCollectGroup == null) {
                break missingId;
            }

            id = R.id.crewChestItemCollectImage;
            ImageView crewChestItemCollectImage = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemCollectImage == null) {
                break missingId;
            }

            id = R.id.crewChestItemCollectWhitespace;
            View crewChestItemCollectWhitespace = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemCollectWhitespace == null) {
                break missingId;
            }

            id = R.id.crewChestItemPercentageGuideline;
            Guideline crewChestItemPercentageGuideline = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemPercentageGuideline == null) {
                break missingId;
            }

            id = R.id.crewChestItemUnclaimedBackground;
            View crewChestItemUnclaimedBackground = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemUnclaimedBackground == null) {
                break missingId;
            }

            id = R.id.crewChestItemUnclaimedGroup;
            Group crewChestItemUnclaimedGroup = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemUnclaimedGroup == null) {
                break missingId;
            }

            id = R.id.crewChestItemUnclaimedImage;
            // ThreadedImageView is a project type; a view with this id but another class throws
            // ClassCastException here rather than being treated as missing.
            ThreadedImageView crewChestItemUnclaimedImage = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemUnclaimedImage == null) {
                break missingId;
            }

            id = R.id.crewChestItemUnclaimedWhitespace;
            View crewChestItemUnclaimedWhitespace = ViewBindings.findChildViewById(rootView, id);
            if (crewChestItemUnclaimedWhitespace == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups. With a root of the wrong type and every
            // child present, this line throws ClassCastException.
            return new CrewChestItemViewBinding((CrewChestItemView) rootView, crewChestItemClaimedGroup, crewChestItemCollectBackground, crewChestItemCollectGroup,
                    crewChestItemCollectImage, crewChestItemCollectWhitespace, crewChestItemPercentageGuideline,
                    crewChestItemUnclaimedBackground, crewChestItemUnclaimedGroup, crewChestItemUnclaimedImage,
                    crewChestItemUnclaimedWhitespace);
        }
        // If, say, the guideline is absent, every lookup before it has passed and the message ends
        // in ":id/crewChestItemPercentageGuideline".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
