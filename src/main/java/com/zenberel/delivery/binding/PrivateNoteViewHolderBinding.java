/*
 * Binds the private note section, an ExpandableContainer root holding a client notes text, an
 * ExpandableLayout extension, a small section header and a top divider. inflate inflates
 * unattached, adds to the parent on request and calls bind. bind finds the children by id, casts
 * the root once for both rootView and container, and throws NullPointerException with the resource
 * name of the first missing child. getRoot and container return the same object.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;

public final class PrivateNoteViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final com.zenberel.delivery.ui.expandable.ExpandableContainer rootView;

    public final TextView clientNotes;

    public final com.zenberel.delivery.ui.expandable.ExpandableContainer container;

    public final ExpandableLayout extension;

    public final SmallSectionHeaderView header;

    /**
     * Plain View, so any view carrying the topDivider id satisfies bind.
     */
    public final View topDivider;

    /**
     * The parameter order here differs from ClientViewHolderBinding, which takes container last;
     * bind passes the same cast root as both rootView and container.
     */
    private PrivateNoteViewHolderBinding(com.zenberel.delivery.ui.expandable.ExpandableContainer rootView,
            TextView clientNotes, com.zenberel.delivery.ui.expandable.ExpandableContainer container,
            ExpandableLayout extension, SmallSectionHeaderView header, View topDivider) {
        this.rootView = rootView;
        this.clientNotes = clientNotes;
        this.container = container;
        this.extension = extension;
        this.header = header;
        this.topDivider = topDivider;
    }

    @Override
    public com.zenberel.delivery.ui.expandable.ExpandableContainer getRoot() {
        return rootView;
    }

    public static PrivateNoteViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.private_note_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrivateNoteViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.clientNotes;
            TextView clientNotes = rootView.findViewById(id);
            if (clientNotes == null) {
                break missingId;
            }
            // The cast sits between the clientNotes and extension lookups, so a root that is not
            // an ExpandableContainer throws ClassCastException here even when extension, header or
            // topDivider are missing, and that missing id is then never reported.
            com.zenberel.delivery.ui.expandable.ExpandableContainer container = (com.zenberel.delivery.ui.expandable.ExpandableContainer) rootView;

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
            id = R.id.topDivider;
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }
            return new PrivateNoteViewHolderBinding(container,
                    clientNotes, container, extension, header, topDivider);
        }
        // Example: with clientNotes present and header absent, id ends as R.id.header after
        // extension was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
