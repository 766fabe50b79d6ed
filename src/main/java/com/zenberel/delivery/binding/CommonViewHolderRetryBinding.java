/*
 * Binds the retry item layout, a LinearLayout root holding a button and a message text view.
 * inflate creates the view tree and delegates to bind. bind resolves both children by id in order,
 * button first, and throws NullPointerException naming the first missing id.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.delivery.R;

public final class CommonViewHolderRetryBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final Button button;

    public final TextView message;

    private CommonViewHolderRetryBinding(LinearLayout rootView, Button button,
            TextView message) {
        this.rootView = rootView;
        this.button = button;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonViewHolderRetryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_view_holder_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonViewHolderRetryBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }
            // The root cast is unchecked until here, so a root that is not a LinearLayout throws
            // ClassCastException only after both children were found.
            return new CommonViewHolderRetryBinding((LinearLayout) rootView, button, message);
        }
        // Example: if button is found but message is not, id still holds R.id.message, so the
        // exception names the message resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
