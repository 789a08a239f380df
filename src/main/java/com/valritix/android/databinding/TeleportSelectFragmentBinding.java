/*
 * Binds the teleport selection screen. bind takes an inflated view, requires a back button and a
 * teleport RecyclerView beneath it, and wraps them with the LinearLayout root. The first child not
 * found ends binding with a NullPointerException carrying that child's resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class TeleportSelectFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HighriseButton buttonBack;

    @NonNull
    public final RecyclerView teleportList;

    private TeleportSelectFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull HighriseButton buttonBack, @NonNull RecyclerView teleportList) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.teleportList = teleportList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeleportSelectFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Leaving the block by break skips the return, so control reaches the throw below only
        // with id set to a failed lookup.
        missingId: {
            id = R.id.buttonBack;
            HighriseButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.teleportList;
            // Checked only after buttonBack was found, so this id is reported only when the back
            // button exists but the list does not.
            RecyclerView teleportList = ViewBindings.findChildViewById(rootView, id);
            if (teleportList == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after both
            // lookups succeed.
            return new TeleportSelectFragmentBinding((LinearLayout) rootView, buttonBack,
                    teleportList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
