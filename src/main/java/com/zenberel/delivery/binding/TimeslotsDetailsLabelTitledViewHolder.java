/*
 * Binds a layout whose root is itself a text view, so bind needs no child lookup: it casts the
 * root and stores that one view twice, as root and as textView.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * Java binding class wrapping layout timeslots_details_item_label_titled.xml
 */
@SuppressWarnings("unused")
public final class TimeslotsDetailsLabelTitledViewHolder implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView textView;

    private TimeslotsDetailsLabelTitledViewHolder(@NonNull TextView root,
            @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TimeslotsDetailsLabelTitledViewHolder inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the text view itself, which bind
        // casts directly.
        View root = inflater.inflate(R.layout.timeslots_details_item_label_titled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeslotsDetailsLabelTitledViewHolder bind(@NonNull View rootView) {
        // The annotation is not checked at runtime, so a null view is rejected here with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView. textView and root are the same
        // object, so setting text through either changes the one view.
        TextView textView = (TextView) rootView;

        return new TimeslotsDetailsLabelTitledViewHolder((TextView) rootView, textView);
    }
}
