/*
 * Collects typed references to the children of a layout whose root is a TierRewardView. There is
 * no inflate method, so the caller must already hold a view containing this layout and pass it to
 * bind. bind looks up all seventeen child ids in order and then casts the root to TierRewardView.
 * A missing id ends the lookups and raises a NullPointerException naming that id, while a root of
 * another type fails at the cast instead. getRoot hands back the same typed root, so callers need
 * no cast of their own.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.valritix.android.featureroom.events.rewards.TierRewardView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class TierRewardLayoutBinding implements ViewBinding {
    /**
     * Kept as TierRewardView rather than plain View so that getRoot can return the specific type.
     * It is set from the cast in bind.
     */
    @NonNull
    private final TierRewardView rootView;

    /**
     * Each public field is a child found by id under the root, and each is non-null once
     * construction succeeds.
     */
    @NonNull
    public final ImageView tierRewardCompleted;

    /**
     * Guidelines are found and held like any other child even though they only guide layout, so a
     * layout without this id makes bind fail.
     */
    @NonNull
    public final Guideline tierRewardGuideline;

    /**
     * Typed as plain View, so a view of any kind with this id satisfies the lookup. The narrower
     * fields instead throw ClassCastException at their assignment in bind if the view found is of
     * another type.
     */
    @NonNull
    public final View tierRewardHorizontalChevron;

    @NonNull
    public final ItemBadgeView tierRewardItemBadge;

    @NonNull
    public final RarityItemBackground tierRewardItemHorizontalContainer;

    @NonNull
    public final ImageView tierRewardItemImage;

    @NonNull
    public final AppCompatTextView tierRewardItemName;

    @NonNull
    public final FrameLayout tierRewardNext;

    @NonNull
    public final FrameLayout tierRewardNotCompleted;

    @NonNull
    public final Guideline tierRewardProgressGuideline;

    @NonNull
    public final AppCompatTextView tierRewardStatusText;

    @NonNull
    public final AppCompatTextView tierRewardTickets;

    @NonNull
    public final View tierRewardVerticalChevron;

    @NonNull
    public final RarityItemBackground tierRewardVerticalContainer;

    @NonNull
    public final ImageView verticalContainerImage;

    @NonNull
    public final AppCompatTextView verticalContainerText;

    @NonNull
    public final ItemBadgeView verticalItemBadge;

    /**
     * The constructor is private and does no checks. bind is its only caller and passes only
     * non-null views and an already-cast root.
     */
    private TierRewardLayoutBinding(@NonNull TierRewardView rootView,
            @NonNull ImageView tierRewardCompleted, @NonNull Guideline tierRewardGuideline,
            @NonNull View tierRewardHorizontalChevron, @NonNull ItemBadgeView tierRewardItemBadge,
            @NonNull RarityItemBackground tierRewardItemHorizontalContainer,
            @NonNull ImageView tierRewardItemImage, @NonNull AppCompatTextView tierRewardItemName,
            @NonNull FrameLayout tierRewardNext, @NonNull FrameLayout tierRewardNotCompleted,
            @NonNull Guideline tierRewardProgressGuideline,
            @NonNull AppCompatTextView tierRewardStatusText,
            @NonNull AppCompatTextView tierRewardTickets,
            @NonNull View tierRewardVerticalChevron,
            @NonNull RarityItemBackground tierRewardVerticalContainer,
            @NonNull ImageView verticalContainerImage,
            @NonNull AppCompatTextView verticalContainerText,
            @NonNull ItemBadgeView verticalItemBadge) {
        this.rootView = rootView;
        this.tierRewardCompleted = tierRewardCompleted;
        this.tierRewardGuideline = tierRewardGuideline;
        this.tierRewardHorizontalChevron = tierRewardHorizontalChevron;
        this.tierRewardItemBadge = tierRewardItemBadge;
        this.tierRewardItemHorizontalContainer = tierRewardItemHorizontalContainer;
        this.tierRewardItemImage = tierRewardItemImage;
        this.tierRewardItemName = tierRewardItemName;
        this.tierRewardNext = tierRewardNext;
        this.tierRewardNotCompleted = tierRewardNotCompleted;
        this.tierRewardProgressGuideline = tierRewardProgressGuideline;
        this.tierRewardStatusText = tierRewardStatusText;
        this.tierRewardTickets = tierRewardTickets;
        this.tierRewardVerticalChevron = tierRewardVerticalChevron;
        this.tierRewardVerticalContainer = tierRewardVerticalContainer;
        this.verticalContainerImage = verticalContainerImage;
        this.verticalContainerText = verticalContainerText;
        this.verticalItemBadge = verticalItemBadge;
    }

    @Override
    @NonNull
    public TierRewardView getRoot() {
        // Returns the stored root with its TierRewardView type.
        return rootView;
    }

    @NonNull
    public static TierRewardLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the error path can report whichever one
        // failed.
        int id;
        // Breaking out of this labeled block skips the remaining lookups and the return, landing
        // on the error code after it.
        missingId: {
            id = R.id.tierRewardCompleted;
            // findChildViewById searches among rootView's descendants and returns null when none
            // carries the id.
            ImageView tierRewardCompleted = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardCompleted == null) {
                break missingId;
            }

            id = R.id.tierRewardGuideline;
            Guideline tierRewardGuideline = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardGuideline == null) {
                break missingId;
            }

            id = R.id.tierRewardHorizontalChevron;
            View tierRewardHorizontalChevron = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardHorizontalChevron == null) {
                break missingId;
            }

            id = R.id.tierRewardItemBadge;
            ItemBadgeView tierRewardItemBadge = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardItemBadge == null) {
                break missingId;
            }

            id = R.id.tierRewardItemHorizontalContainer;
            RarityItemBackground tierRewardItemHorizontalContainer = ViewBindings.findChildViewById(rootView, id);
            // This shows the stop-at-first-gap rule. If the first four views are found but this
            // container is absent, id is R.id.tierRewardItemHorizontalContainer when the block
            // exits, so the message names it and the remaining twelve are never looked up.
            if (tierRewardItemHorizontalContainer == null) {
                break missingId;
            }

            id = R.id.tierRewardItemImage;
            ImageView tierRewardItemImage = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardItemImage == null) {
                break missingId;
            }

            id = R.id.tierRewardItemName;
            AppCompatTextView tierRewardItemName = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardItemName == null) {
                break missingId;
            }

            id = R.id.tierRewardNext;
            FrameLayout tierRewardNext = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardNext == null) {
                break missingId;
            }

            id = R.id.tierRewardNotCompleted;
            FrameLayout tierRewardNotCompleted = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardNotCompleted == null) {
                break missingId;
            }

            id = R.id.tierRewardProgressGuideline;
            Guideline tierRewardProgressGuideline = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardProgressGuideline == null) {
                break missingId;
            }

            id = R.id.tierRewardStatusText;
            AppCompatTextView tierRewardStatusText = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardStatusText == null) {
                break missingId;
            }

            id = R.id.tierRewardTickets;
            AppCompatTextView tierRewardTickets = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardTickets == null) {
                break missingId;
            }

            id = R.id.tierRewardVerticalChevron;
            View tierRewardVerticalChevron = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardVerticalChevron == null) {
                break missingId;
            }

            id = R.id.tierRewardVerticalContainer;
            RarityItemBackground tierRewardVerticalContainer = ViewBindings.findChildViewById(rootView, id);
            if (tierRewardVerticalContainer == null) {
                break missingId;
            }

            id = R.id.verticalContainerImage;
            ImageView verticalContainerImage = ViewBindings.findChildViewById(rootView, id);
            if (verticalContainerImage == null) {
                break missingId;
            }

            id = R.id.verticalContainerText;
            AppCompatTextView verticalContainerText = ViewBindings.findChildViewById(rootView, id);
            if (verticalContainerText == null) {
                break missingId;
            }

            id = R.id.verticalItemBadge;
            ItemBadgeView verticalItemBadge = ViewBindings.findChildViewById(rootView, id);
            if (verticalItemBadge == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A missing child is therefore
            // reported first as a NullPointerException, and a root of the wrong type shows up only
            // here as a ClassCastException.
            return new TierRewardLayoutBinding((TierRewardView) rootView, tierRewardCompleted,
                    tierRewardGuideline, tierRewardHorizontalChevron, tierRewardItemBadge,
                    tierRewardItemHorizontalContainer, tierRewardItemImage, tierRewardItemName,
                    tierRewardNext, tierRewardNotCompleted, tierRewardProgressGuideline,
                    tierRewardStatusText, tierRewardTickets, tierRewardVerticalChevron,
                    tierRewardVerticalContainer, verticalContainerImage, verticalContainerText,
                    verticalItemBadge);
        }
        // Turns the failed numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view with a NullPointerException that carries that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
