/*
 * Gives typed access to the crew chest view's bubble text and container. Its layout is inflated
 * straight into a parent, and that parent serves as the binding root. inflate adds the layout's
 * views to the parent, then binds the parent, so getRoot returns the caller's ViewGroup rather
 * than a new view. bind finds the two children by id and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.BubbleTextLayout;
import com.pz.life.android.R;

import java.util.Objects;

/**
 * A view binding for the crew chest view, whose layout is inflated into its parent.
 */
public final class CrewChestViewBinding implements ViewBinding {
    /**
     * Typed as plain View because, through inflate, it is the caller's parent and not a view
     * created from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final BubbleTextLayout crewChestViewBubbleText;
    @NonNull
    public final LinearLayout crewChestViewContainer;

    private CrewChestViewBinding(@NonNull View rootView, @NonNull BubbleTextLayout crewChestViewBubbleText,
                                 @NonNull LinearLayout crewChestViewContainer) {
        this.rootView = rootView;
        this.crewChestViewBubbleText = crewChestViewBubbleText;
        this.crewChestViewContainer = crewChestViewContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CrewChestViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // any inflation.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent, so the children can then be found under parent.
        inflater.inflate(R.layout.crew_chest_view, parent);
        // The parent is bound rather than the inflate result, which makes the parent the root that
        // getRoot returns.
        return bind(parent);
    }

    @NonNull
    public static CrewChestViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break leaves this block with id set to the child that was not found.
        missingId: {
            id = R.id.crewChestViewBubbleText;
            BubbleTextLayout crewChestViewBubbleText = ViewBindings.findChildViewById(rootView, id);
            if (crewChestViewBubbleText == null) {
                break missingId;
            }

            id = R.id.crewChestViewContainer;
            LinearLayout crewChestViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (crewChestViewContainer == null) {
                break missingId;
            }

            // No cast is needed, since the root is kept as a plain View.
            return new CrewChestViewBinding(rootView, crewChestViewBubbleText, crewChestViewContainer);
        }
        // For example, if the layout lacks the container, the message ends in
        // ":id/crewChestViewContainer".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
