/*
 * Binds a timeslot label item with an icon and a main text view under a LinearLayout root. inflate
 * creates it from its layout resource and passes it to bind, which finds icon and then main and
 * throws naming the first one missing. It uses the same ids and field types as the single-label
 * binding; only the layout resource differs.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * Java binding class wrapping layout timeslots_details_item_label_double.xml
 */
@SuppressWarnings("unused")
public final class TimeslotsDetailsLabelDoubleViewHolder implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView mainView;

    private TimeslotsDetailsLabelDoubleViewHolder(@NonNull LinearLayout root,
            @NonNull ImageView iconView, @NonNull TextView mainView) {
        this.root = root;
        this.iconView = iconView;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimeslotsDetailsLabelDoubleViewHolder inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the return value, so bind receives the
        // layout and not parent.
        View root = inflater.inflate(R.layout.timeslots_details_item_label_double, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeslotsDetailsLabelDoubleViewHolder bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that was not found.
        int id;
        // The icon is checked first, so a layout lacking both views reports only "id/icon".
        missingId: {
            id = R.id.icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.main;
            TextView mainView = rootView.findViewById(id);
            if (mainView == null) {
                break missingId;
            }

            // Casting after both lookups means a wrong root type surfaces as ClassCastException
            // only when both children exist.
            return new TimeslotsDetailsLabelDoubleViewHolder((LinearLayout) rootView, iconView,
                    mainView);
        }
        // id holds whichever lookup failed, because each step sets it before calling findViewById.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
