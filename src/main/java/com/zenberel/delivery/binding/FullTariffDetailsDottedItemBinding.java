/*
 * Binds one dotted line of the full tariff details, a FrameLayout root with a sign text view and a
 * text view. inflate builds the view and passes it to bind. bind looks up sign, then text, and
 * reports the first missing one by resource name.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.delivery.R;

public final class FullTariffDetailsDottedItemBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    public final TextView sign;

    public final TextView text;

    private FullTariffDetailsDottedItemBinding(FrameLayout rootView, TextView sign,
            TextView text) {
        this.rootView = rootView;
        this.sign = sign;
        this.text = text;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FullTariffDetailsDottedItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.full_tariff_details_dotted_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FullTariffDetailsDottedItemBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The label missingId and the String local of the same name further down do not clash,
        // because Java keeps statement labels in a separate namespace from variables.
        missingId: {
            id = R.id.sign;
            TextView sign = rootView.findViewById(id);
            if (sign == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }
            // Reached only when both lookups returned non-null; the FrameLayout cast is not
            // checked any earlier.
            return new FullTariffDetailsDottedItemBinding((FrameLayout) rootView, sign, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
