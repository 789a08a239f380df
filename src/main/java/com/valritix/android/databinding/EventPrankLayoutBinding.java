/*
 * Collects the child views of an EventPrankView: three constraint Groups, text views for stage,
 * rank, messages and continue actions, two LinearLayouts, a ConstraintLayout, a divider, a
 * TicketsView and four nested bindings. bind looks up eighteen ids in alphabetical order. For
 * prankItem1 to prankItem3 and prankTicketReward, it wraps the found view in its own binding class
 * right away, so those fields expose bindings instead of raw views. The first missing id stops the
 * process and is named in a NullPointerException. Otherwise the root is cast to EventPrankView and
 * everything goes to the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureroom.events.prank.EventPrankView;
import com.valritix.android.featureroom.events.view.TicketsView;
import com.pz.life.android.R;

public final class EventPrankLayoutBinding implements ViewBinding {
    /**
     * The view bind was given, cast to EventPrankView; getRoot returns it with that narrowed type.
     */
    @NonNull
    private final EventPrankView rootView;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references, so
     * callers can show or hide a whole set of views through this one field; the same holds for
     * prankGroup and successGroup.
     */
    @NonNull
    public final Group failureGroup;

    @NonNull
    public final TextView prankChooseItemText;

    @NonNull
    public final ConstraintLayout prankContainer;

    @NonNull
    public final View prankDivider;

    @NonNull
    public final TextView prankFailureContinue;

    @NonNull
    public final TextView prankFailureMessage;

    @NonNull
    public final Group prankGroup;

    /**
     * A nested binding rather than a View. bind ran DeprecatedInventoryItemViewBinding.bind on the
     * view found under prankItem1, and only that result is kept; the same holds for prankItem2 and
     * prankItem3.
     */
    @NonNull
    public final DeprecatedInventoryItemViewBinding prankItem1;

    @NonNull
    public final DeprecatedInventoryItemViewBinding prankItem2;

    @NonNull
    public final DeprecatedInventoryItemViewBinding prankItem3;

    @NonNull
    public final LinearLayout prankItemContainer;

    @NonNull
    public final TextView prankRank;

    /**
     * The TicketsView found under the prankReward id. It is not the same as prankRewards, a
     * LinearLayout with its own id, or prankTicketReward, which is a nested binding.
     */
    @NonNull
    public final TicketsView prankReward;

    @NonNull
    public final LinearLayout prankRewards;

    @NonNull
    public final TextView prankStage;

    @NonNull
    public final TextView prankSuccessContinue;

    /**
     * A nested binding built by TicketRewardLayoutBinding.bind from the view found under
     * prankTicketReward; the raw view itself is not stored.
     */
    @NonNull
    public final TicketRewardLayoutBinding prankTicketReward;

    @NonNull
    public final Group successGroup;

    /**
     * Private, so bind is the only source of instances. The arguments come in the same
     * alphabetical order as the lookups in bind, which makes it easy to match the two lists when a
     * view is added or removed.
     */
    private EventPrankLayoutBinding(@NonNull EventPrankView rootView,
            @NonNull Group failureGroup, @NonNull TextView prankChooseItemText,
            @NonNull ConstraintLayout prankContainer, @NonNull View prankDivider,
            @NonNull TextView prankFailureContinue, @NonNull TextView prankFailureMessage,
            @NonNull Group prankGroup, @NonNull DeprecatedInventoryItemViewBinding prankItem1,
            @NonNull DeprecatedInventoryItemViewBinding prankItem2,
            @NonNull DeprecatedInventoryItemViewBinding prankItem3,
            @NonNull LinearLayout prankItemContainer, @NonNull TextView prankRank,
            @NonNull TicketsView prankReward, @NonNull LinearLayout prankRewards,
            @NonNull TextView prankStage, @NonNull TextView prankSuccessContinue,
            @NonNull TicketRewardLayoutBinding prankTicketReward, @NonNull Group successGroup) {
        this.rootView = rootView;
        this.failureGroup = failureGroup;
        this.prankChooseItemText = prankChooseItemText;
        this.prankContainer = prankContainer;
        this.prankDivider = prankDivider;
        this.prankFailureContinue = prankFailureContinue;
        this.prankFailureMessage = prankFailureMessage;
        this.prankGroup = prankGroup;
        this.prankItem1 = prankItem1;
        this.prankItem2 = prankItem2;
        this.prankItem3 = prankItem3;
        this.prankItemContainer = prankItemContainer;
        this.prankRank = prankRank;
        this.prankReward = prankReward;
        this.prankRewards = prankRewards;
        this.prankStage = prankStage;
        this.prankSuccessContinue = prankSuccessContinue;
        this.prankTicketReward = prankTicketReward;
        this.successGroup = successGroup;
    }

    @Override
    @NonNull
    public EventPrankView getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be an EventPrankView. The cast happens last, so a root of the wrong
     * type with every child present surfaces as ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public static EventPrankLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.failureGroup;
            Group failureGroup = ViewBindings.findChildViewById(rootView, id);
            if (failureGroup == null) {
                break missingId;
            }

            id = R.id.prankChooseItemText;
            TextView prankChooseItemText = ViewBindings.findChildViewById(rootView, id);
            if (prankChooseItemText == null) {
                break missingId;
            }

            id = R.id.prankContainer;
            ConstraintLayout prankContainer = ViewBindings.findChildViewById(rootView, id);
            if (prankContainer == null) {
                break missingId;
            }

            id = R.id.prankDivider;
            View prankDivider = ViewBindings.findChildViewById(rootView, id);
            if (prankDivider == null) {
                break missingId;
            }

            id = R.id.prankFailureContinue;
            TextView prankFailureContinue = ViewBindings.findChildViewById(rootView, id);
            if (prankFailureContinue == null) {
                break missingId;
            }

            id = R.id.prankFailureMessage;
            TextView prankFailureMessage = ViewBindings.findChildViewById(rootView, id);
            if (prankFailureMessage == null) {
                break missingId;
            }

            id = R.id.prankGroup;
            Group prankGroup = ViewBindings.findChildViewById(rootView, id);
            if (prankGroup == null) {
                break missingId;
            }

            // The three item slots are looked up as plain Views and each is bound right after it
            // is found. If one of those nested bind calls throws, no later id is looked up: a
            // failure inside prankItem1's binding means prankItem2 is never checked.
            id = R.id.prankItem1;
            View prankItem1 = ViewBindings.findChildViewById(rootView, id);
            if (prankItem1 == null) {
                break missingId;
            }
            // Only the resulting binding is passed on to the constructor; the local prankItem1
            // view goes no further than this call.
            DeprecatedInventoryItemViewBinding binding_prankItem1 = DeprecatedInventoryItemViewBinding.bind(prankItem1);

            id = R.id.prankItem2;
            View prankItem2 = ViewBindings.findChildViewById(rootView, id);
            if (prankItem2 == null) {
                break missingId;
            }
            DeprecatedInventoryItemViewBinding binding_prankItem2 = DeprecatedInventoryItemViewBinding.bind(prankItem2);

            id = R.id.prankItem3;
            View prankItem3 = ViewBindings.findChildViewById(rootView, id);
            if (prankItem3 == null) {
                break missingId;
            }
            DeprecatedInventoryItemViewBinding binding_prankItem3 = DeprecatedInventoryItemViewBinding.bind(prankItem3);

            id = R.id.prankItemContainer;
            LinearLayout prankItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (prankItemContainer == null) {
                break missingId;
            }

            id = R.id.prankRank;
            TextView prankRank = ViewBindings.findChildViewById(rootView, id);
            if (prankRank == null) {
                break missingId;
            }

            id = R.id.prankReward;
            TicketsView prankReward = ViewBindings.findChildViewById(rootView, id);
            if (prankReward == null) {
                break missingId;
            }

            id = R.id.prankRewards;
            // A LinearLayout under its own id, distinct from the TicketsView found one lookup
            // earlier under prankReward; the names differ only by the trailing s.
            LinearLayout prankRewards = ViewBindings.findChildViewById(rootView, id);
            if (prankRewards == null) {
                break missingId;
            }

            id = R.id.prankStage;
            TextView prankStage = ViewBindings.findChildViewById(rootView, id);
            if (prankStage == null) {
                break missingId;
            }

            id = R.id.prankSuccessContinue;
            TextView prankSuccessContinue = ViewBindings.findChildViewById(rootView, id);
            if (prankSuccessContinue == null) {
                break missingId;
            }

            // Follows the item-slot pattern: the found view is wrapped by
            // TicketRewardLayoutBinding.bind before successGroup, the last id, is checked.
            id = R.id.prankTicketReward;
            View prankTicketReward = ViewBindings.findChildViewById(rootView, id);
            if (prankTicketReward == null) {
                break missingId;
            }
            TicketRewardLayoutBinding binding_prankTicketReward = TicketRewardLayoutBinding.bind(prankTicketReward);

            id = R.id.successGroup;
            Group successGroup = ViewBindings.findChildViewById(rootView, id);
            if (successGroup == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null and all four nested
            // bindings were built; the EventPrankView cast is the last step here that can fail.
            return new EventPrankLayoutBinding((EventPrankView) rootView, failureGroup,
                    prankChooseItemText, prankContainer, prankDivider, prankFailureContinue,
                    prankFailureMessage, prankGroup, binding_prankItem1, binding_prankItem2,
                    binding_prankItem3, prankItemContainer, prankRank, prankReward, prankRewards,
                    prankStage, prankSuccessContinue, binding_prankTicketReward, successGroup);
        }
        // id holds the most recent id assigned. For example, if prankStage is missing after the
        // fourteen earlier lookups succeeded, the message names prankStage's resource, and
        // prankSuccessContinue, prankTicketReward and successGroup are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
