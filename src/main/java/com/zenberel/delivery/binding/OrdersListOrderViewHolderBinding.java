/*
 * Binds the order row of the orders list, a ConstraintLayout root with eighteen child views:
 * address and details containers, an earnings container and text, a flexbox, several text views, a
 * checkbox, a transport type icon, a dim view and a bottom padding view. inflate creates the row
 * detached, optionally adds it to the parent, and calls bind. bind resolves every child with
 * findViewById in alphabetical field order, keeping the id being looked up in a local so the code
 * after the labeled block can name it in the NullPointerException. The binding is created only
 * after all eighteen lookups succeed.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.delivery.R;

import com.google.android.flexbox.FlexboxLayout;

public final class OrdersListOrderViewHolderBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout addressesContainer;

    /**
     * Typed as plain View, so bind accepts whatever view carries this id; only its presence is
     * checked.
     */
    public final View bottomPaddingView;

    public final TextView buyoutView;

    public final LinearLayout detailsContainer;

    /**
     * Also a plain View; any view type with this id satisfies bind.
     */
    public final View dimView;

    public final FrameLayout earningsContainer;

    public final TextView earningsView;

    /**
     * FlexboxLayout comes from the Google flexbox library, so the layout must declare that class
     * or a subclass for this id, or the assignment in bind fails with ClassCastException.
     */
    public final FlexboxLayout flex;

    public final TextView holdingView;

    public final TextView houseToHouseView;

    public final ConstraintLayout mainInfoContainer;

    public final TextView motoboxView;

    public final TextView noteView;

    public final TextView orderIdView;

    public final CheckBox selectedCheckbox;

    public final TextView summaryView;

    public final TextView timeView;

    public final ImageView transportTypeIconView;

    /**
     * Takes the root, then the children in the same alphabetical order in which bind resolves
     * them. Adding a view means extending the field list, this parameter list, the assignments and
     * the lookup sequence together.
     */
    private OrdersListOrderViewHolderBinding(ConstraintLayout rootView, LinearLayout addressesContainer,
            View bottomPaddingView, TextView buyoutView, LinearLayout detailsContainer,
            View dimView, FrameLayout earningsContainer, TextView earningsView,
            FlexboxLayout flex, TextView holdingView, TextView houseToHouseView,
            ConstraintLayout mainInfoContainer, TextView motoboxView, TextView noteView,
            TextView orderIdView, CheckBox selectedCheckbox, TextView summaryView,
            TextView timeView, ImageView transportTypeIconView) {
        this.rootView = rootView;
        this.addressesContainer = addressesContainer;
        this.bottomPaddingView = bottomPaddingView;
        this.buyoutView = buyoutView;
        this.detailsContainer = detailsContainer;
        this.dimView = dimView;
        this.earningsContainer = earningsContainer;
        this.earningsView = earningsView;
        this.flex = flex;
        this.holdingView = holdingView;
        this.houseToHouseView = houseToHouseView;
        this.mainInfoContainer = mainInfoContainer;
        this.motoboxView = motoboxView;
        this.noteView = noteView;
        this.orderIdView = orderIdView;
        this.selectedCheckbox = selectedCheckbox;
        this.summaryView = summaryView;
        this.timeView = timeView;
        this.transportTypeIconView = transportTypeIconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is false so parent, if given, only supplies LayoutParams; with attachToParent
     * true the row is added through addView, which needs a non-null parent.
     */
    public static OrdersListOrderViewHolderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.orders_list_order_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout; findViewById searches the root and
     * its whole subtree, so a child may be nested at any depth.
     */
    public static OrdersListOrderViewHolderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.addressesContainer;
            LinearLayout addressesContainer = rootView.findViewById(id);
            if (addressesContainer == null) {
                break missingId;
            }
            id = R.id.bottomPaddingView;
            View bottomPaddingView = rootView.findViewById(id);
            if (bottomPaddingView == null) {
                break missingId;
            }
            id = R.id.buyoutView;
            TextView buyoutView = rootView.findViewById(id);
            if (buyoutView == null) {
                break missingId;
            }
            id = R.id.detailsContainer;
            LinearLayout detailsContainer = rootView.findViewById(id);
            if (detailsContainer == null) {
                break missingId;
            }
            id = R.id.dimView;
            View dimView = rootView.findViewById(id);
            if (dimView == null) {
                break missingId;
            }
            id = R.id.earningsContainer;
            FrameLayout earningsContainer = rootView.findViewById(id);
            if (earningsContainer == null) {
                break missingId;
            }
            id = R.id.earningsView;
            TextView earningsView = rootView.findViewById(id);
            if (earningsView == null) {
                break missingId;
            }
            id = R.id.flex;
            FlexboxLayout flex = rootView.findViewById(id);
            if (flex == null) {
                break missingId;
            }
            id = R.id.holdingView;
            TextView holdingView = rootView.findViewById(id);
            if (holdingView == null) {
                break missingId;
            }
            id = R.id.houseToHouseView;
            TextView houseToHouseView = rootView.findViewById(id);
            if (houseToHouseView == null) {
                break missingId;
            }
            id = R.id.mainInfoContainer;
            // Found by id like every other child here; it is not taken from the root cast, unlike
            // the container fields of some other bindings.
            ConstraintLayout mainInfoContainer = rootView.findViewById(id);
            if (mainInfoContainer == null) {
                break missingId;
            }
            id = R.id.motoboxView;
            TextView motoboxView = rootView.findViewById(id);
            if (motoboxView == null) {
                break missingId;
            }
            id = R.id.noteView;
            TextView noteView = rootView.findViewById(id);
            if (noteView == null) {
                break missingId;
            }
            id = R.id.orderIdView;
            TextView orderIdView = rootView.findViewById(id);
            if (orderIdView == null) {
                break missingId;
            }
            id = R.id.selectedCheckbox;
            CheckBox selectedCheckbox = rootView.findViewById(id);
            if (selectedCheckbox == null) {
                break missingId;
            }
            id = R.id.summaryView;
            TextView summaryView = rootView.findViewById(id);
            if (summaryView == null) {
                break missingId;
            }
            id = R.id.timeView;
            TextView timeView = rootView.findViewById(id);
            if (timeView == null) {
                break missingId;
            }
            id = R.id.transportTypeIconView;
            ImageView transportTypeIconView = rootView.findViewById(id);
            if (transportTypeIconView == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only here, so a root of another type passes all
            // eighteen lookups first and then throws ClassCastException rather than the
            // missing-view error.
            return new OrdersListOrderViewHolderBinding((ConstraintLayout) rootView, addressesContainer,
                    bottomPaddingView, buyoutView, detailsContainer, dimView, earningsContainer, earningsView,
                    flex, holdingView, houseToHouseView, mainInfoContainer, motoboxView, noteView, orderIdView,
                    selectedCheckbox, summaryView, timeView, transportTypeIconView);
        }
        // Worked case: if the first sixteen lookups succeed and timeView returns null, id holds
        // R.id.timeView when the block is left. The message then becomes the prefix followed by
        // that id's full resource name, in the package:type/entry form getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
