/*
 * Binds the edit order item, a FrameLayout root that holds a single ContactView stored as
 * editButton. With one required child, bind does a single lookup instead of using a labeled block.
 * If editButton is absent, it throws NullPointerException with that id's resource name.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.delivery.R;

import com.zenberel.delivery.ui.orders.detail.ContactView;

public final class EditOrderViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    public final ContactView editButton;

    private EditOrderViewHolderBinding(FrameLayout rootView, ContactView editButton) {
        this.rootView = rootView;
        this.editButton = editButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditOrderViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_order_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditOrderViewHolderBinding bind(View rootView) {
        // Calls findViewById on rootView, so a null root fails here with NullPointerException
        // before any check.
        ContactView editButton = rootView.findViewById(R.id.editButton);
        if (editButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.editButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditOrderViewHolderBinding((FrameLayout) rootView, editButton);
    }
}
