/*
 * Compound view for one package line: the constructors chain to the three-argument one, which
 * inflates package_view into this FrameLayout and keeps its three text views; setDetails then
 * fills the ware code, description and price-and-count text.
 */
package com.zenberel.delivery.ui.packageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.delivery.R;

public class PackageView extends FrameLayout {

    private final TextView wareCodeView;
    private final TextView descriptionView;
    private final TextView priceAndCountView;

    public PackageView(Context context) {
        this(context, null);
    }

    /**
     * The count argument goes to the price-and-count view, so the caller supplies that combined
     * text.
     */
    public void setDetails(String wareCode, String description, String count) {
        wareCodeView.setText(wareCode);
        descriptionView.setText(description);
        priceAndCountView.setText(count);
    }

    public PackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this view, which is why
        // the lookups below find them.
        View parent = inflater.inflate(R.layout.package_view, this);

        wareCodeView = parent.findViewById(R.id.wareCodeTextView);
        descriptionView = parent.findViewById(R.id.descriptionTextView);
        priceAndCountView = parent.findViewById(R.id.itemPriceAndCountTextView);
    }
}
