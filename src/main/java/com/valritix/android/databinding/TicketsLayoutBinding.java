/*
 * Holds typed references to the views of the tickets layout, so callers can reach them without
 * repeated lookups. An instance comes from one of two methods: inflate, which inflates the layout
 * into a parent and then binds that parent, or bind, which takes a view that already holds the
 * layout. bind looks up the fourteen child ids in a fixed order. It builds the binding only when
 * all of them are found; otherwise it throws, naming the first id that was absent. Once built,
 * every field is final and keeps pointing at the same view.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class TicketsLayoutBinding implements ViewBinding {
    /**
     * Holds the view passed to bind. When the binding comes from inflate, this is the caller's
     * parent group itself, not a separate inflated view.
     */
    @NonNull
    private final View rootView;

    /**
     * Each public field below is one child view found under the root by its id. All are non-null
     * because bind refuses to construct the binding if any lookup fails.
     */
    @NonNull
    public final ImageView baseTicketsIcon;

    @NonNull
    public final TextView baseTicketsView;

    @NonNull
    public final LinearLayout bonusContainer;

    @NonNull
    public final TextView bonusPartyTime;

    @NonNull
    public final LinearLayout bonusPartyTimeContainer;

    @NonNull
    public final ImageView bonusPartyTimeTriangle;

    @NonNull
    public final LinearLayout bonusStreakContainer;

    @NonNull
    public final TextView bonusStreakCount;

    @NonNull
    public final ImageView boostIcon;

    @NonNull
    public final TextView boostView;

    /**
     * This field is named after its view id. As a field it does not clash with Object.equals:
     * binding.equals reads the view, and binding.equals(x) still calls the method.
     */
    @NonNull
    public final TextView equals;

    @NonNull
    public final TextView multiplier;

    @NonNull
    public final ImageView resultTicketsIcon;

    @NonNull
    public final TextView resultTicketsView;

    /**
     * The constructor is private, so bind is the only way in. It stores the references without
     * further checks and relies on bind having already rejected nulls.
     */
    private TicketsLayoutBinding(@NonNull View rootView, @NonNull ImageView baseTicketsIcon,
            @NonNull TextView baseTicketsView, @NonNull LinearLayout bonusContainer,
            @NonNull TextView bonusPartyTime, @NonNull LinearLayout bonusPartyTimeContainer,
            @NonNull ImageView bonusPartyTimeTriangle, @NonNull LinearLayout bonusStreakContainer,
            @NonNull TextView bonusStreakCount, @NonNull ImageView boostIcon,
            @NonNull TextView boostView, @NonNull TextView equals, @NonNull TextView multiplier,
            @NonNull ImageView resultTicketsIcon, @NonNull TextView resultTicketsView) {
        this.rootView = rootView;
        this.baseTicketsIcon = baseTicketsIcon;
        this.baseTicketsView = baseTicketsView;
        this.bonusContainer = bonusContainer;
        this.bonusPartyTime = bonusPartyTime;
        this.bonusPartyTimeContainer = bonusPartyTimeContainer;
        this.bonusPartyTimeTriangle = bonusPartyTimeTriangle;
        this.bonusStreakContainer = bonusStreakContainer;
        this.bonusStreakCount = bonusStreakCount;
        this.boostIcon = boostIcon;
        this.boostView = boostView;
        this.equals = equals;
        this.multiplier = multiplier;
        this.resultTicketsIcon = resultTicketsIcon;
        this.resultTicketsView = resultTicketsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root exactly as given to bind, which after inflate is the parent container.
        return rootView;
    }

    @NonNull
    public static TicketsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is "parent". The layout is attached
        // straight into the parent, so without one there would be no view to bind against.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, LayoutInflater attaches the inflated content to parent and returns
        // parent. The children therefore land directly inside parent, and the return value is not
        // needed.
        inflater.inflate(R.layout.tickets_layout, parent);
        // Binds against parent, since the inflated children now live directly inside it.
        return TicketsLayoutBinding.bind(parent);
    }

    @NonNull
    public static TicketsLayoutBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup. On any break it therefore still holds the id that was
        // just missing, and the error path can name it.
        int id;
        // Each failed lookup breaks out of this labeled block to the error code below. Only a run
        // where all fourteen lookups succeed reaches the return inside.
        missingId: {
            id = R.id.baseTicketsIcon;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no view carries the id.
            ImageView baseTicketsIcon = ViewBindings.findChildViewById(rootView, id);
            if (baseTicketsIcon == null) {
                break missingId;
            }

            // Checks run in field order and stop at the first gap. For example, if baseTicketsIcon
            // is found but baseTicketsView is absent, id stays R.id.baseTicketsView and nothing
            // after it is looked up.
            id = R.id.baseTicketsView;
            TextView baseTicketsView = ViewBindings.findChildViewById(rootView, id);
            if (baseTicketsView == null) {
                break missingId;
            }

            id = R.id.bonusContainer;
            LinearLayout bonusContainer = ViewBindings.findChildViewById(rootView, id);
            if (bonusContainer == null) {
                break missingId;
            }

            id = R.id.bonusPartyTime;
            TextView bonusPartyTime = ViewBindings.findChildViewById(rootView, id);
            if (bonusPartyTime == null) {
                break missingId;
            }

            id = R.id.bonusPartyTimeContainer;
            LinearLayout bonusPartyTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (bonusPartyTimeContainer == null) {
                break missingId;
            }

            id = R.id.bonusPartyTimeTriangle;
            ImageView bonusPartyTimeTriangle = ViewBindings.findChildViewById(rootView, id);
            if (bonusPartyTimeTriangle == null) {
                break missingId;
            }

            id = R.id.bonusStreakContainer;
            LinearLayout bonusStreakContainer = ViewBindings.findChildViewById(rootView, id);
            if (bonusStreakContainer == null) {
                break missingId;
            }

            id = R.id.bonusStreakCount;
            TextView bonusStreakCount = ViewBindings.findChildViewById(rootView, id);
            if (bonusStreakCount == null) {
                break missingId;
            }

            id = R.id.boostIcon;
            ImageView boostIcon = ViewBindings.findChildViewById(rootView, id);
            if (boostIcon == null) {
                break missingId;
            }

            id = R.id.boostView;
            TextView boostView = ViewBindings.findChildViewById(rootView, id);
            if (boostView == null) {
                break missingId;
            }

            id = R.id.equals;
            TextView equals = ViewBindings.findChildViewById(rootView, id);
            if (equals == null) {
                break missingId;
            }

            id = R.id.multiplier;
            TextView multiplier = ViewBindings.findChildViewById(rootView, id);
            if (multiplier == null) {
                break missingId;
            }

            id = R.id.resultTicketsIcon;
            ImageView resultTicketsIcon = ViewBindings.findChildViewById(rootView, id);
            if (resultTicketsIcon == null) {
                break missingId;
            }

            id = R.id.resultTicketsView;
            TextView resultTicketsView = ViewBindings.findChildViewById(rootView, id);
            if (resultTicketsView == null) {
                break missingId;
            }

            // Reached only when all fourteen views are non-null.
            return new TicketsLayoutBinding(rootView, baseTicketsIcon, baseTicketsView,
                    bonusContainer, bonusPartyTime, bonusPartyTimeContainer, bonusPartyTimeTriangle,
                    bonusStreakContainer, bonusStreakCount, boostIcon, boostView, equals, multiplier,
                    resultTicketsIcon, resultTicketsView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. It would throw Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a plain NullPointerException, with the resolved name
        // appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
