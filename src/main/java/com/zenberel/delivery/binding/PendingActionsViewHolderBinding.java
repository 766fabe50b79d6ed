/*
 * Binds the pending actions item, a ConstraintLayout root with a no-internet image, a retry text
 * view, and subtitle and title text views. inflate creates the item detached, optionally adds it
 * to the parent and then binds it. bind resolves the four children in field order and raises
 * NullPointerException with the resource name of the first one missing. Every public field is
 * final and set once in the private constructor, so a binding holds all four views.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.delivery.R;

public final class PendingActionsViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView noInternetImageView;

    /**
     * Typed as TextView, so the layout may declare a TextView or any subclass of it, Button
     * included, under this id.
     */
    public final TextView retryView;

    public final TextView subtitleTextView;

    public final TextView titleTextView;

    private PendingActionsViewHolderBinding(ConstraintLayout rootView, ImageView noInternetImageView,
            TextView retryView, TextView subtitleTextView, TextView titleTextView) {
        this.rootView = rootView;
        this.noInternetImageView = noInternetImageView;
        this.retryView = retryView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PendingActionsViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the explicit addView below is the only attach, controlled by
        // attachToParent.
        View root = inflater.inflate(R.layout.pending_actions_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PendingActionsViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.noInternetImageView;
            ImageView noInternetImageView = rootView.findViewById(id);
            if (noInternetImageView == null) {
                break missingId;
            }
            id = R.id.retryView;
            TextView retryView = rootView.findViewById(id);
            if (retryView == null) {
                break missingId;
            }
            id = R.id.subtitleTextView;
            TextView subtitleTextView = rootView.findViewById(id);
            if (subtitleTextView == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }
            return new PendingActionsViewHolderBinding((ConstraintLayout) rootView, noInternetImageView, retryView,
                    subtitleTextView, titleTextView);
        }
        // Example: with only titleTextView absent, the first three lookups succeed, id ends as
        // R.id.titleTextView, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
