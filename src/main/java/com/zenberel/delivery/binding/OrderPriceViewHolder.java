/*
 * Holds typed references to the views of one order price layout, so callers can fill in payment
 * and bonus text and drive the expandable details without repeated lookups. A caller either calls
 * inflate, which builds the tree from R.layout.order_price_view_holder and may add it to a parent,
 * or passes an already inflated view to bind. bind looks up each required child by id in a fixed
 * order and throws on the first one not found. Only when every lookup succeeds does it build the
 * holder, whose fields never change afterwards. The root itself must be an ExpandableContainer,
 * and it is exposed both through getRoot and through the container field.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.google.android.flexbox.FlexboxLayout;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;

/**
 * Java binding class wrapping layout order_price_view_holder.xml
 */
@SuppressWarnings("unused")
public final class OrderPriceViewHolder implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot so the caller can add it to a parent or keep it
     * as an item view.
     */
    @NonNull
    private final ExpandableContainer root;

    @NonNull
    public final LinearLayout bonusContainer;

    @NonNull
    public final TextView bonusTitleView;

    @NonNull
    public final TextView bonusView;

    @NonNull
    public final ImageView expandArrow;

    /**
     * Same object as root: bind casts rootView to ExpandableContainer instead of searching for a
     * child, so anything done to container is done to the root.
     */
    @NonNull
    public final ExpandableContainer container;

    @NonNull
    public final ExpandableLayout extension;

    @NonNull
    public final ImageView fullDetailsButton;

    @NonNull
    public final LinearLayout fullPaymentDetailsContainer;

    @NonNull
    public final View fullPaymentDetailsIndicator;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final FlexboxLayout paymentContainer;

    @NonNull
    public final TextView paymentTitleView;

    @NonNull
    public final TextView paymentView;

    @NonNull
    public final TextView plusSignView;

    @NonNull
    public final TextView secondaryDescriptionView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private OrderPriceViewHolder(@NonNull ExpandableContainer root,
            @NonNull LinearLayout bonusContainer, @NonNull TextView bonusTitleView,
            @NonNull TextView bonusView, @NonNull ImageView expandArrow,
            @NonNull ExpandableContainer container, @NonNull ExpandableLayout extension,
            @NonNull ImageView fullDetailsButton, @NonNull LinearLayout fullPaymentDetailsContainer,
            @NonNull View fullPaymentDetailsIndicator, @NonNull ConstraintLayout header,
            @NonNull FlexboxLayout paymentContainer, @NonNull TextView paymentTitleView,
            @NonNull TextView paymentView, @NonNull TextView plusSignView,
            @NonNull TextView secondaryDescriptionView) {
        this.root = root;
        this.bonusContainer = bonusContainer;
        this.bonusTitleView = bonusTitleView;
        this.bonusView = bonusView;
        this.expandArrow = expandArrow;
        this.container = container;
        this.extension = extension;
        this.fullDetailsButton = fullDetailsButton;
        this.fullPaymentDetailsContainer = fullPaymentDetailsContainer;
        this.fullPaymentDetailsIndicator = fullPaymentDetailsIndicator;
        this.header = header;
        this.paymentContainer = paymentContainer;
        this.paymentTitleView = paymentTitleView;
        this.paymentView = paymentView;
        this.plusSignView = plusSignView;
        this.secondaryDescriptionView = secondaryDescriptionView;
    }

    @Override
    @NonNull
    public ExpandableContainer getRoot() {
        return root;
    }

    @NonNull
    public static OrderPriceViewHolder inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params suited to
        // parent while still returning the inflated root; with true it would return parent itself,
        // which bind cannot use.
        View root = inflater.inflate(R.layout.order_price_view_holder, parent, false);
        // Attaching here keeps the returned binding the same either way; only whether the new root
        // is already in parent's children differs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree has the required ids, since findViewById checks rootView
     * itself and then its descendants. On failure it throws NullPointerException naming only the
     * first missing id. For example, an absent bonusTitleView gives a message ending in
     * "id/bonusTitleView", and no later ids are checked.
     */
    @NonNull
    public static OrderPriceViewHolder bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that was not found.
        int id;
        missingId: {
            id = R.id.bonusContainer;
            LinearLayout bonusContainer = rootView.findViewById(id);
            if (bonusContainer == null) {
                break missingId;
            }

            id = R.id.bonusTitleView;
            TextView bonusTitleView = rootView.findViewById(id);
            if (bonusTitleView == null) {
                break missingId;
            }

            id = R.id.bonusView;
            TextView bonusView = rootView.findViewById(id);
            if (bonusView == null) {
                break missingId;
            }

            id = R.id.expandArrow;
            ImageView expandArrow = rootView.findViewById(id);
            if (expandArrow == null) {
                break missingId;
            }

            // A cast, not a lookup: if the inflated root is not an ExpandableContainer this throws
            // ClassCastException instead of the missing-view error, and the views after this point
            // are never checked.
            ExpandableContainer container = (ExpandableContainer) rootView;

            id = R.id.extension;
            ExpandableLayout extension = rootView.findViewById(id);
            if (extension == null) {
                break missingId;
            }

            id = R.id.fullDetailsButton;
            ImageView fullDetailsButton = rootView.findViewById(id);
            if (fullDetailsButton == null) {
                break missingId;
            }

            id = R.id.fullPaymentDetailsContainer;
            LinearLayout fullPaymentDetailsContainer = rootView.findViewById(id);
            if (fullPaymentDetailsContainer == null) {
                break missingId;
            }

            id = R.id.fullPaymentDetailsIndicator;
            View fullPaymentDetailsIndicator = rootView.findViewById(id);
            if (fullPaymentDetailsIndicator == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.paymentContainer;
            FlexboxLayout paymentContainer = rootView.findViewById(id);
            if (paymentContainer == null) {
                break missingId;
            }

            id = R.id.paymentTitleView;
            TextView paymentTitleView = rootView.findViewById(id);
            if (paymentTitleView == null) {
                break missingId;
            }

            id = R.id.paymentView;
            TextView paymentView = rootView.findViewById(id);
            if (paymentView == null) {
                break missingId;
            }

            id = R.id.plusSignView;
            TextView plusSignView = rootView.findViewById(id);
            if (plusSignView == null) {
                break missingId;
            }

            id = R.id.secondaryDescriptionView;
            TextView secondaryDescriptionView = rootView.findViewById(id);
            if (secondaryDescriptionView == null) {
                break missingId;
            }

            // The same rootView cast supplies both the root and the container arguments.
            return new OrderPriceViewHolder((ExpandableContainer) rootView, bonusContainer,
                    bonusTitleView, bonusView, expandArrow, container, extension, fullDetailsButton,
                    fullPaymentDetailsContainer, fullPaymentDetailsIndicator, header, paymentContainer,
                    paymentTitleView, paymentView, plusSignView, secondaryDescriptionView);
        }
        // This line is reached only through a break, so id still holds the lookup that failed.
        // getResourceName returns the "package:type/entry" form, such as a name ending in
        // "id/header".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
