/*
 * Binds the teleport room selection screen. bind requires a close MaterialButton and a room
 * RecyclerView under a LinearLayout root, and throws a NullPointerException naming the first one
 * it cannot find. There is no inflate method, so callers bind an already inflated view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pz.life.android.R;

public final class TeleportRoomSelectFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonClose;

    @NonNull
    public final RecyclerView roomList;

    private TeleportRoomSelectFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonClose, @NonNull RecyclerView roomList) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.roomList = roomList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeleportRoomSelectFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.buttonClose;
            // buttonClose is checked first, so if both children are missing the error names
            // buttonClose.
            MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.roomList;
            RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
            if (roomList == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, so a root of another type passes both lookups and
            // then throws ClassCastException.
            return new TeleportRoomSelectFragmentBinding((LinearLayout) rootView, buttonClose,
                    roomList);
        }
        // getResourceName returns the package:type/entry form, so the message carries the full
        // name rather than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
