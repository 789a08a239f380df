/*
 * Binds a reward item whose root is a RarityItemBackground holding an account-bound icon, a badge,
 * an image, a name and a quantity label. bind looks up the five children by id and throws on the
 * first one missing. It then reuses the root itself as rewardItemRoot instead of looking it up, so
 * the binding exposes the same object through two fields.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class EventRewardItemViewHolderBinding implements ViewBinding {
    /**
     * The view bind was given, cast to RarityItemBackground; getRoot returns it with that type.
     */
    @NonNull
    private final RarityItemBackground rootView;

    @NonNull
    public final ImageView itemAccountBoundIcon;

    @NonNull
    public final ItemBadgeView itemBadge;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final AppCompatTextView itemName;

    @NonNull
    public final TextView itemQuantityLabel;

    /**
     * The same object as rootView. No lookup backs it, so it can never be the missing id reported
     * by bind.
     */
    @NonNull
    public final RarityItemBackground rewardItemRoot;

    /**
     * Private; bind passes the same root object for rootView and rewardItemRoot.
     */
    private EventRewardItemViewHolderBinding(@NonNull RarityItemBackground rootView,
            @NonNull ImageView itemAccountBoundIcon, @NonNull ItemBadgeView itemBadge,
            @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
            @NonNull TextView itemQuantityLabel,
            @NonNull RarityItemBackground rewardItemRoot) {
        this.rootView = rootView;
        this.itemAccountBoundIcon = itemAccountBoundIcon;
        this.itemBadge = itemBadge;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.itemQuantityLabel = itemQuantityLabel;
        this.rewardItemRoot = rewardItemRoot;
    }

    @Override
    @NonNull
    public RarityItemBackground getRoot() {
        return rootView;
    }

    /**
     * The lookups search below rootView. rootView must be a RarityItemBackground, and that is
     * checked by cast only after the five children were found.
     */
    @NonNull
    public static EventRewardItemViewHolderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.itemAccountBoundIcon;
            ImageView itemAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemAccountBoundIcon == null) {
                break missingId;
            }

            id = R.id.itemBadge;
            ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
            if (itemBadge == null) {
                break missingId;
            }

            id = R.id.itemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.itemName;
            AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.itemQuantityLabel;
            TextView itemQuantityLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemQuantityLabel == null) {
                break missingId;
            }

            // Taken from rootView by cast rather than by lookup; a root of another type throws
            // ClassCastException here, before the constructor runs.
            RarityItemBackground rewardItemRoot = (RarityItemBackground) rootView;

            // The root is passed twice, once as rootView and once as rewardItemRoot, so both
            // fields refer to one object.
            return new EventRewardItemViewHolderBinding(
                    (RarityItemBackground) rootView, itemAccountBoundIcon, itemBadge, itemImage,
                    itemName, itemQuantityLabel, rewardItemRoot);
        }
        // For example, if itemImage is missing, the icon and badge lookups succeed, id holds
        // R.id.itemImage, and itemName and itemQuantityLabel are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
