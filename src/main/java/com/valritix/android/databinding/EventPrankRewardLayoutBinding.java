/*
 * Binds a LinearLayout that holds a ThreadedImageView and a name TextView for one prank reward.
 * inflate builds the tree from event_prank_reward_layout, adds it to parent if asked, and hands it
 * to bind. bind finds both children or throws, naming the missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class EventPrankRewardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThreadedImageView prankRewardImage;

    @NonNull
    public final TextView prankRewardName;

    /**
     * Private; instances come only from inflate or bind, so both fields are always the views found
     * under the root.
     */
    private EventPrankRewardLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ThreadedImageView prankRewardImage, @NonNull TextView prankRewardName) {
        this.rootView = rootView;
        this.prankRewardImage = prankRewardImage;
        this.prankRewardName = prankRewardName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that the result is this layout's root and not parent,
     * while parent still supplies layout params. parent must be non-null when attachToParent is
     * true, since addView is called on it before bind.
     */
    @NonNull
    public static EventPrankRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_prank_reward_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPrankRewardLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.prankRewardImage;
            ThreadedImageView prankRewardImage = ViewBindings.findChildViewById(rootView, id);
            if (prankRewardImage == null) {
                break missingId;
            }

            id = R.id.prankRewardName;
            TextView prankRewardName = ViewBindings.findChildViewById(rootView, id);
            if (prankRewardName == null) {
                break missingId;
            }

            return new EventPrankRewardLayoutBinding((LinearLayout) rootView, prankRewardImage,
                    prankRewardName);
        }
        // For example, if only prankRewardName is missing, the image check passes, id becomes
        // R.id.prankRewardName, and the break lands here with that id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
