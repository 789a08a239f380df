/*
 * Binds one ranking row under a ConstraintLayout: a divider, a ThreadedImageView icon, name and
 * position texts, a rank ImageView and a tickets TextView. bind looks up six ids in order and
 * throws on the first one missing. If all are found, it casts the root and returns a binding that
 * holds them. There is no inflate method, so the row view must be created before bind is called.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class EventRankItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A plain View, so the lookup in bind accepts any view class placed under this id.
     */
    @NonNull
    public final View rankItemDivider;

    @NonNull
    public final ThreadedImageView rankItemIcon;

    /**
     * rankItemName and rankItemPosition are typed as AppCompatTextView, while rankItemTickets is a
     * plain TextView. findChildViewById is generic, so if a view of a different class sits under
     * one of these ids, bind fails with ClassCastException at the assignment and not with the
     * missing-view exception.
     */
    @NonNull
    public final AppCompatTextView rankItemName;

    @NonNull
    public final AppCompatTextView rankItemPosition;

    @NonNull
    public final ImageView rankItemRankIcon;

    @NonNull
    public final TextView rankItemTickets;

    /**
     * Private, so every instance comes from bind with all six children already resolved.
     */
    private EventRankItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View rankItemDivider, @NonNull ThreadedImageView rankItemIcon,
            @NonNull AppCompatTextView rankItemName,
            @NonNull AppCompatTextView rankItemPosition,
            @NonNull ImageView rankItemRankIcon, @NonNull TextView rankItemTickets) {
        this.rootView = rootView;
        this.rankItemDivider = rankItemDivider;
        this.rankItemIcon = rankItemIcon;
        this.rankItemName = rankItemName;
        this.rankItemPosition = rankItemPosition;
        this.rankItemRankIcon = rankItemRankIcon;
        this.rankItemTickets = rankItemTickets;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches below rootView. The ConstraintLayout cast is the final step, so it runs
     * only after all six children were found.
     */
    @NonNull
    public static EventRankItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.rankItemDivider;
            View rankItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (rankItemDivider == null) {
                break missingId;
            }

            id = R.id.rankItemIcon;
            ThreadedImageView rankItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankItemIcon == null) {
                break missingId;
            }

            id = R.id.rankItemName;
            AppCompatTextView rankItemName = ViewBindings.findChildViewById(rootView, id);
            if (rankItemName == null) {
                break missingId;
            }

            id = R.id.rankItemPosition;
            AppCompatTextView rankItemPosition = ViewBindings.findChildViewById(rootView, id);
            if (rankItemPosition == null) {
                break missingId;
            }

            id = R.id.rankItemRankIcon;
            ImageView rankItemRankIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankItemRankIcon == null) {
                break missingId;
            }

            id = R.id.rankItemTickets;
            TextView rankItemTickets = ViewBindings.findChildViewById(rootView, id);
            if (rankItemTickets == null) {
                break missingId;
            }

            return new EventRankItemBinding((ConstraintLayout) rootView, rankItemDivider,
                    rankItemIcon, rankItemName, rankItemPosition, rankItemRankIcon,
                    rankItemTickets);
        }
        // For example, if rankItemRankIcon is missing, four lookups succeed first, id holds
        // R.id.rankItemRankIcon, and rankItemTickets is never looked up. The message names the
        // rank icon's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
