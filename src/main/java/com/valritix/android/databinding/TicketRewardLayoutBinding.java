/*
 * Binds the ticket reward layout. bind takes an inflated view with a LinearLayout root, requires
 * two text views and an icon beneath it, and keeps them in final fields. Lookups run in order, and
 * the first absent one is reported by resource name in a NullPointerException. No inflate method
 * is provided.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TicketRewardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketRewardAdded;

    @NonNull
    public final TextView ticketRewardAmount;

    @NonNull
    public final ImageView ticketRewardIcon;

    private TicketRewardLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ticketRewardAdded, @NonNull TextView ticketRewardAmount,
            @NonNull ImageView ticketRewardIcon) {
        this.rootView = rootView;
        this.ticketRewardAdded = ticketRewardAdded;
        this.ticketRewardAmount = ticketRewardAmount;
        this.ticketRewardIcon = ticketRewardIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketRewardLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed check breaks out before later lookups run, so with both ticketRewardAmount
        // and ticketRewardIcon missing, only the amount is reported.
        missingId: {
            id = R.id.ticketRewardAdded;
            TextView ticketRewardAdded = ViewBindings.findChildViewById(rootView, id);
            if (ticketRewardAdded == null) {
                break missingId;
            }

            id = R.id.ticketRewardAmount;
            TextView ticketRewardAmount = ViewBindings.findChildViewById(rootView, id);
            if (ticketRewardAmount == null) {
                break missingId;
            }

            id = R.id.ticketRewardIcon;
            ImageView ticketRewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (ticketRewardIcon == null) {
                break missingId;
            }

            // The LinearLayout cast is done only after all three children are found, so a root of
            // another type then throws ClassCastException.
            return new TicketRewardLayoutBinding((LinearLayout) rootView, ticketRewardAdded,
                    ticketRewardAmount, ticketRewardIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name; for example, a missing icon
        // gives the prefix followed by the full name of R.id.ticketRewardIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
