/*
 * Wraps an inflated client section layout whose root is an ExpandableContainer, holding typed
 * references to its contact view, expandable extension and small section header. Callers either go
 * through inflate, which inflates the layout and then hands the root to bind, or call bind
 * directly on an existing root. bind looks up each child by id and throws with the resource name
 * of the first one it cannot find. The root is exposed twice, through getRoot and through the
 * public container field, and both point at the same object.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.ContactView;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;

public final class ClientViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final com.zenberel.delivery.ui.expandable.ExpandableContainer rootView;

    public final ContactView contact;

    /**
     * Same object as rootView, because bind passes the one cast root for both constructor
     * arguments.
     */
    public final com.zenberel.delivery.ui.expandable.ExpandableContainer container;

    public final ExpandableLayout extension;

    public final SmallSectionHeaderView header;

    private ClientViewHolderBinding(com.zenberel.delivery.ui.expandable.ExpandableContainer rootView,
            ContactView contact, ExpandableLayout extension, SmallSectionHeaderView header,
            com.zenberel.delivery.ui.expandable.ExpandableContainer container) {
        this.rootView = rootView;
        this.contact = contact;
        this.container = container;
        this.extension = extension;
        this.header = header;
    }

    @Override
    public com.zenberel.delivery.ui.expandable.ExpandableContainer getRoot() {
        return rootView;
    }

    public static ClientViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout parameters, and the
        // explicit addView below does the attaching; a null parent with attachToParent true fails
        // there.
        View root = inflater.inflate(R.layout.client_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClientViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.contact;
            ContactView contact = rootView.findViewById(id);
            if (contact == null) {
                break missingId;
            }
            id = R.id.extension;
            ExpandableLayout extension = rootView.findViewById(id);
            if (extension == null) {
                break missingId;
            }
            id = R.id.header;
            SmallSectionHeaderView header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            // The cast comes after every lookup succeeds, so a root of another type throws
            // ClassCastException only once all three children have been found.
            com.zenberel.delivery.ui.expandable.ExpandableContainer container = (com.zenberel.delivery.ui.expandable.ExpandableContainer) rootView;

            return new ClientViewHolderBinding(container, contact, extension, header, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
