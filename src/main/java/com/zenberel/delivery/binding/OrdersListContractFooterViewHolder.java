/*
 * Gives a typed handle on the root of the contract footer layout, which needs no child references:
 * inflate builds the view and bind only checks for null and wraps it.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * Java binding class wrapping layout orders_list_contract_footer_view_holder.xml
 */
@SuppressWarnings("unused")
public final class OrdersListContractFooterViewHolder implements ViewBinding {
    @NonNull
    private final View root;

    private OrdersListContractFooterViewHolder(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static OrdersListContractFooterViewHolder inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so the inflated root is returned instead of
        // parent, and parent still provides matching layout params.
        View root = inflater.inflate(R.layout.orders_list_contract_footer_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrdersListContractFooterViewHolder bind(@NonNull View rootView) {
        // A null rootView stops here with the message "rootView"; any non-null view is accepted
        // without checking its type or children.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new OrdersListContractFooterViewHolder(rootView);
    }
}
