/*
 * Binds the route cancellation item, a LinearLayout root with one text view. With a single
 * required child, bind performs one findViewById call and throws NullPointerException carrying
 * that id's resource name when it returns null. inflate inflates the layout unattached, optionally
 * adds it to the parent and then binds.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.delivery.R;

public final class RouteCancellationViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView routeCancelTextView;

    private RouteCancellationViewHolderBinding(LinearLayout rootView,
            TextView routeCancelTextView) {
        this.rootView = rootView;
        this.routeCancelTextView = routeCancelTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RouteCancellationViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // A null parent works only while attachToParent is false, because addView is called on it
        // otherwise.
        View root = inflater.inflate(R.layout.route_cancellation_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RouteCancellationViewHolderBinding bind(View rootView) {
        TextView routeCancelTextView = rootView.findViewById(R.id.routeCancelTextView);
        if (routeCancelTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.routeCancelTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The LinearLayout cast is checked only after the text view was found.
        return new RouteCancellationViewHolderBinding((LinearLayout) rootView, routeCancelTextView);
    }
}
