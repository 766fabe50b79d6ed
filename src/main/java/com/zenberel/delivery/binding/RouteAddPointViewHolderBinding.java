/*
 * Binds the route item for adding a point, a LinearLayout root with an inner LinearLayout
 * container and a title text view. inflate inflates it unattached, adds it to the parent when
 * asked and binds it. bind looks up addPointContainer, then addPointTitleView, and throws
 * NullPointerException naming the first missing id.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.delivery.R;

public final class RouteAddPointViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    /**
     * A LinearLayout found by id; it is the root itself only if the root carries this id, since
     * findViewById also checks the view it is called on.
     */
    public final LinearLayout addPointContainer;

    public final TextView addPointTitleView;

    private RouteAddPointViewHolderBinding(LinearLayout rootView, LinearLayout addPointContainer,
            TextView addPointTitleView) {
        this.rootView = rootView;
        this.addPointContainer = addPointContainer;
        this.addPointTitleView = addPointTitleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RouteAddPointViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.route_add_point_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RouteAddPointViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.addPointContainer;
            LinearLayout addPointContainer = rootView.findViewById(id);
            if (addPointContainer == null) {
                break missingId;
            }
            id = R.id.addPointTitleView;
            TextView addPointTitleView = rootView.findViewById(id);
            if (addPointTitleView == null) {
                break missingId;
            }
            return new RouteAddPointViewHolderBinding((LinearLayout) rootView, addPointContainer,
                    addPointTitleView);
        }
        // Example: when the container is found but the title is not, id is left at
        // R.id.addPointTitleView and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
