/*
 * Gives a LinearLayout root typed access to title, subtitle and message TextViews, a SwitcherView,
 * a SwipeRefreshLayout, a RecyclerView and the eventRankFindCrew button. bind resolves seven ids
 * in alphabetical order. It stops at the first one that is absent and throws a
 * NullPointerException naming it. With all seven present, it casts the root and returns the
 * binding. There is no inflate method, so the caller must pass in a root view that was built
 * elsewhere.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.SwitcherView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EventRankFragmentBinding implements ViewBinding {
    /**
     * The view bind was given, narrowed to LinearLayout; getRoot returns it as that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HighriseButton eventRankFindCrew;

    @NonNull
    public final TextView eventRankMessage;

    @NonNull
    public final RecyclerView eventRankRecyclerView;

    /**
     * Looked up directly from the root by its own id, like eventRankRecyclerView, so neither view
     * has to be reached through the other.
     */
    @NonNull
    public final SwipeRefreshLayout eventRankRefreshLayout;

    @NonNull
    public final TextView eventRankSubtitle;

    @NonNull
    public final SwitcherView eventRankSwitcher;

    @NonNull
    public final TextView eventRankTitle;

    /**
     * Private, so bind is the only way to build one; the parameter order matches the lookup order
     * in bind.
     */
    private EventRankFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull HighriseButton eventRankFindCrew, @NonNull TextView eventRankMessage,
            @NonNull RecyclerView eventRankRecyclerView,
            @NonNull SwipeRefreshLayout eventRankRefreshLayout,
            @NonNull TextView eventRankSubtitle, @NonNull SwitcherView eventRankSwitcher,
            @NonNull TextView eventRankTitle) {
        this.rootView = rootView;
        this.eventRankFindCrew = eventRankFindCrew;
        this.eventRankMessage = eventRankMessage;
        this.eventRankRecyclerView = eventRankRecyclerView;
        this.eventRankRefreshLayout = eventRankRefreshLayout;
        this.eventRankSubtitle = eventRankSubtitle;
        this.eventRankSwitcher = eventRankSwitcher;
        this.eventRankTitle = eventRankTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches below rootView, not rootView itself. The LinearLayout cast runs after
     * every child was found, so a root of the wrong type throws ClassCastException and not the
     * missing-view exception.
     */
    @NonNull
    public static EventRankFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.eventRankFindCrew;
            HighriseButton eventRankFindCrew = ViewBindings.findChildViewById(rootView, id);
            if (eventRankFindCrew == null) {
                break missingId;
            }

            id = R.id.eventRankMessage;
            TextView eventRankMessage = ViewBindings.findChildViewById(rootView, id);
            if (eventRankMessage == null) {
                break missingId;
            }

            // The lookups follow the alphabetical order of the ids, not the view nesting:
            // eventRankRecyclerView is resolved before eventRankRefreshLayout.
            id = R.id.eventRankRecyclerView;
            RecyclerView eventRankRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (eventRankRecyclerView == null) {
                break missingId;
            }

            id = R.id.eventRankRefreshLayout;
            SwipeRefreshLayout eventRankRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (eventRankRefreshLayout == null) {
                break missingId;
            }

            id = R.id.eventRankSubtitle;
            TextView eventRankSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (eventRankSubtitle == null) {
                break missingId;
            }

            id = R.id.eventRankSwitcher;
            SwitcherView eventRankSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (eventRankSwitcher == null) {
                break missingId;
            }

            id = R.id.eventRankTitle;
            TextView eventRankTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventRankTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; the cast to LinearLayout is
            // the last step that can fail.
            return new EventRankFragmentBinding((LinearLayout) rootView, eventRankFindCrew,
                    eventRankMessage, eventRankRecyclerView, eventRankRefreshLayout,
                    eventRankSubtitle, eventRankSwitcher, eventRankTitle);
        }
        // For example, if eventRankSwitcher is missing, the five earlier lookups succeed, id holds
        // R.id.eventRankSwitcher, and eventRankTitle is never checked. The message then ends with
        // the switcher's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
