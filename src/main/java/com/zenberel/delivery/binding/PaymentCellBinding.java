/*
 * Binds the views of a payment cell whose root is a custom PaymentCell view: a table of extended
 * information, a hint frame, an icon, payment type and value texts, and two simple cell linear
 * layouts. The class offers bind alone and no inflate factory, so callers must hand it a view tree
 * that already exists and whose root is a PaymentCell. bind checks the seven children in field
 * order and throws NullPointerException naming the first absent id.
 */
package com.zenberel.delivery.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.orders.PaymentCell;

public final class PaymentCellBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as PaymentCell, so getRoot returns the custom view without a cast at the call site.
     */
    private final PaymentCell rootView;

    public final TableLayout extendedInfo;

    public final FrameLayout hintFrameLayout;

    public final ImageView iconView;

    public final TextView paymentTypeView;

    /**
     * Resolved by its own id, apart from simpleCellContainer; bind requires both to be present.
     */
    public final LinearLayout simpleCell;

    public final LinearLayout simpleCellContainer;

    public final TextView valueView;

    private PaymentCellBinding(PaymentCell rootView, TableLayout extendedInfo,
            FrameLayout hintFrameLayout, ImageView iconView, TextView paymentTypeView,
            LinearLayout simpleCell, LinearLayout simpleCellContainer, TextView valueView) {
        this.rootView = rootView;
        this.extendedInfo = extendedInfo;
        this.hintFrameLayout = hintFrameLayout;
        this.iconView = iconView;
        this.paymentTypeView = paymentTypeView;
        this.simpleCell = simpleCell;
        this.simpleCellContainer = simpleCellContainer;
        this.valueView = valueView;
    }

    @Override
    public PaymentCell getRoot() {
        return rootView;
    }

    /**
     * A root that is not a PaymentCell throws ClassCastException, but only after all seven lookups
     * succeed, since the cast sits in the return statement.
     */
    public static PaymentCellBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.extendedInfo;
            TableLayout extendedInfo = rootView.findViewById(id);
            if (extendedInfo == null) {
                break missingId;
            }
            id = R.id.hintFrameLayout;
            FrameLayout hintFrameLayout = rootView.findViewById(id);
            if (hintFrameLayout == null) {
                break missingId;
            }
            id = R.id.iconView;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.paymentTypeView;
            TextView paymentTypeView = rootView.findViewById(id);
            if (paymentTypeView == null) {
                break missingId;
            }
            id = R.id.simpleCell;
            LinearLayout simpleCell = rootView.findViewById(id);
            if (simpleCell == null) {
                break missingId;
            }
            id = R.id.simpleCellContainer;
            LinearLayout simpleCellContainer = rootView.findViewById(id);
            if (simpleCellContainer == null) {
                break missingId;
            }
            id = R.id.valueView;
            TextView valueView = rootView.findViewById(id);
            if (valueView == null) {
                break missingId;
            }
            return new PaymentCellBinding((PaymentCell) rootView, extendedInfo, hintFrameLayout, iconView,
                    paymentTypeView, simpleCell, simpleCellContainer, valueView);
        }
        // Example: if iconView is absent, extendedInfo and hintFrameLayout were already found, id
        // equals R.id.iconView, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
