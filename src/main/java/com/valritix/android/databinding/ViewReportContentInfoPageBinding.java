/*
 * Inflates the view_report_content_info_page layout and binds a description TextView and a
 * RecyclerView beneath a ConstraintLayout root. inflate passes the root to bind. bind looks up
 * reportContentDescription and then rvContentReport, throwing a NullPointerException naming the
 * first one missing, and otherwise returns a binding holding both and the root.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ViewReportContentInfoPageBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind supplies it by casting the incoming view to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView reportContentDescription;

    @NonNull
    public final RecyclerView rvContentReport;

    private ViewReportContentInfoPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView reportContentDescription, @NonNull RecyclerView rvContentReport) {
        this.rootView = rootView;
        this.reportContentDescription = reportContentDescription;
        this.rvContentReport = rvContentReport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReportContentInfoPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so attachment happens only through addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_report_content_info_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReportContentInfoPageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A break skips the return and lands on the error path with id naming the lookup that
        // failed.
        missingId: {
            id = R.id.reportContentDescription;
            TextView reportContentDescription = ViewBindings.findChildViewById(rootView, id);
            if (reportContentDescription == null) {
                break missingId;
            }

            id = R.id.rvContentReport;
            RecyclerView rvContentReport = ViewBindings.findChildViewById(rootView, id);
            if (rvContentReport == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown after both lookups have succeeded.
            return new ViewReportContentInfoPageBinding((ConstraintLayout) rootView,
                    reportContentDescription, rvContentReport);
        }
        // Example: if reportContentDescription is missing, id is still
        // R.id.reportContentDescription, rvContentReport is never looked up, and the message names
        // the description id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
