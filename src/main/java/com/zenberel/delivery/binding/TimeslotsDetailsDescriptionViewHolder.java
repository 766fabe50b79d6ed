/*
 * Binds a timeslot description item made of a LinearLayout root holding one text view with id
 * main. bind looks that view up and throws if it is absent; otherwise it wraps the root and the
 * view.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * Java binding class wrapping layout timeslots_details_item_description.xml
 */
@SuppressWarnings("unused")
public final class TimeslotsDetailsDescriptionViewHolder implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView mainView;

    private TimeslotsDetailsDescriptionViewHolder(@NonNull LinearLayout root,
            @NonNull TextView mainView) {
        this.root = root;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimeslotsDetailsDescriptionViewHolder inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root, not parent, because attachToRoot is false; parent is still
        // used for layout params.
        View root = inflater.inflate(R.layout.timeslots_details_item_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeslotsDetailsDescriptionViewHolder bind(@NonNull View rootView) {
        // With a single view to check no labeled block is needed, so the error names R.id.main
        // directly, giving a message ending in "id/main".
        TextView mainView = rootView.findViewById(R.id.main);
        if (mainView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.main);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the lookup, so a root that is not a LinearLayout throws
        // ClassCastException rather than the missing-view error.
        return new TimeslotsDetailsDescriptionViewHolder((LinearLayout) rootView, mainView);
    }
}
