/*
 * Binds the country list row: a ConstraintLayout root with a check image, a flag image and a local
 * name text view. inflate inflates the row without attaching it, optionally adds it to the parent,
 * and hands it to bind. bind resolves the three children in a fixed order, stops at the first
 * missing one and reports its resource name. The container field and the root are the same
 * ConstraintLayout.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.delivery.R;

public final class CountryViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the same instance as rootView and getRoot(), set from a cast of the root in bind.
     */
    public final ConstraintLayout container;

    public final ImageView checkImageView;

    public final ImageView flagView;

    public final TextView localNameView;

    private CountryViewHolderBinding(ConstraintLayout rootView, ImageView checkImageView,
            ImageView flagView, TextView localNameView, ConstraintLayout container) {
        this.rootView = rootView;
        this.checkImageView = checkImageView;
        this.flagView = flagView;
        this.localNameView = localNameView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CountryViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout parameters; attaching, if
        // requested, happens through the addView call that follows.
        View root = inflater.inflate(R.layout.country_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountryViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.checkImageView;
            ImageView checkImageView = rootView.findViewById(id);
            if (checkImageView == null) {
                break missingId;
            }
            id = R.id.flagView;
            ImageView flagView = rootView.findViewById(id);
            if (flagView == null) {
                break missingId;
            }
            id = R.id.localNameView;
            TextView localNameView = rootView.findViewById(id);
            if (localNameView == null) {
                break missingId;
            }
            // Both container and the first constructor argument come from casting the same
            // rootView, so they are one object.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new CountryViewHolderBinding((ConstraintLayout) rootView, checkImageView, flagView,
                    localNameView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
