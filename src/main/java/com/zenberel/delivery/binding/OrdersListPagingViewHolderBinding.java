/*
 * Binds the orders list paging item, a LinearLayout root with a progress bar and a text view.
 * inflate inflates the layout unattached, adds it to the parent when asked and then binds it. bind
 * finds the progress bar first, then the text view, and throws NullPointerException naming the
 * first id it cannot resolve.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.delivery.R;

public final class OrdersListPagingViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final ProgressBar progressBar;

    public final TextView textView;

    private OrdersListPagingViewHolderBinding(LinearLayout rootView, ProgressBar progressBar,
            TextView textView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrdersListPagingViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the root take the parent's layout
        // parameters without being added twice when attachToParent is true.
        View root = inflater.inflate(R.layout.orders_list_paging_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrdersListPagingViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }
            return new OrdersListPagingViewHolderBinding((LinearLayout) rootView, progressBar, textView);
        }
        // Example: a layout lacking progressBar leaves the block at once with id equal to
        // R.id.progressBar, and textView is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
