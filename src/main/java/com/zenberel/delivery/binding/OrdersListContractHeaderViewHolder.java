/*
 * Binds the contract header layout. inflate builds the view tree from its layout resource and
 * hands it to bind, which finds a details button and five text views and wraps them together with
 * the root. Each lookup must succeed or bind throws before any holder exists, so callers can rely
 * on every public field being non-null.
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
 * Java binding class wrapping layout orders_list_contract_header_view_holder.xml
 */
@SuppressWarnings("unused")
public final class OrdersListContractHeaderViewHolder implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts rootView to it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView contractDetailsButton;

    /**
     * Filled from the view with id dateTextView, so changing that id in the layout means changing
     * the lookup in bind, not this field.
     */
    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView shiftIntervalView;

    @NonNull
    public final TextView shiftOrdersView;

    @NonNull
    public final TextView shiftPaymentTitleView;

    @NonNull
    public final TextView shiftPaymentValueView;

    /**
     * Called only by bind, after every argument has been found.
     */
    private OrdersListContractHeaderViewHolder(@NonNull LinearLayout root,
            @NonNull ImageView contractDetailsButton, @NonNull TextView dateView,
            @NonNull TextView shiftIntervalView, @NonNull TextView shiftOrdersView,
            @NonNull TextView shiftPaymentTitleView, @NonNull TextView shiftPaymentValueView) {
        this.root = root;
        this.contractDetailsButton = contractDetailsButton;
        this.dateView = dateView;
        this.shiftIntervalView = shiftIntervalView;
        this.shiftOrdersView = shiftOrdersView;
        this.shiftPaymentTitleView = shiftPaymentTitleView;
        this.shiftPaymentValueView = shiftPaymentValueView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static OrdersListContractHeaderViewHolder inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not parent, which is what bind
        // expects to receive.
        View root = inflater.inflate(R.layout.orders_list_contract_header_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the listed order and stop at the first null. If both shiftOrdersView and
     * shiftPaymentValueView are absent, the message names only shiftOrdersView.
     */
    @NonNull
    public static OrdersListContractHeaderViewHolder bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that was not found.
        int id;
        missingId: {
            id = R.id.contractDetailsButton;
            ImageView contractDetailsButton = rootView.findViewById(id);
            if (contractDetailsButton == null) {
                break missingId;
            }

            id = R.id.dateTextView;
            TextView dateView = rootView.findViewById(id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.shiftIntervalView;
            TextView shiftIntervalView = rootView.findViewById(id);
            if (shiftIntervalView == null) {
                break missingId;
            }

            id = R.id.shiftOrdersView;
            TextView shiftOrdersView = rootView.findViewById(id);
            if (shiftOrdersView == null) {
                break missingId;
            }

            id = R.id.shiftPaymentTitleView;
            TextView shiftPaymentTitleView = rootView.findViewById(id);
            if (shiftPaymentTitleView == null) {
                break missingId;
            }

            id = R.id.shiftPaymentValueView;
            TextView shiftPaymentValueView = rootView.findViewById(id);
            if (shiftPaymentValueView == null) {
                break missingId;
            }

            // The cast runs after all lookups, so a root that is not a LinearLayout fails with
            // ClassCastException only once every child has been found.
            return new OrdersListContractHeaderViewHolder((LinearLayout) rootView,
                    contractDetailsButton, dateView, shiftIntervalView, shiftOrdersView,
                    shiftPaymentTitleView, shiftPaymentValueView);
        }
        // Each step assigns id before searching, so after a break it holds the id of the failed
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
