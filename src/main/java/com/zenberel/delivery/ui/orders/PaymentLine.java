/*
 * A table row of three cells (minus sign, amount, description) that PaymentCell fills and adds to
 * its table. onFinishInflate moves the three views inflated from the layout directly under the
 * row, so the TableLayout aligns them as columns across rows; the bind methods need that to have
 * run. Amount rows always hide the minus sign, while points rows show it for negative values.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import br.delivery.R;

import com.zenberel.delivery.localization.money.Points;

import ru.mibetec.base.utils.DimensionsKt;

public class PaymentLine extends TableRow {
    private TextView minusSign;
    private TextView amountView;
    private TextView descriptionView;

    public PaymentLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The leading space separates the description from the amount; an empty description becomes a
     * single space.
     */
    private String prefixWithSpace(String str) {
        return " " + str;
    }

    /**
     * Adds an 8dp left margin to the amount. The cast holds because TableRow.LayoutParams extends
     * LinearLayout.LayoutParams.
     */
    public void indentAmountView() {
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) amountView.getLayoutParams();
        lp.setMargins(DimensionsKt.viewDpToPxInt(this, 8), 0, 0, 0);
        amountView.setLayoutParams(lp);
    }

    public void bindPoints(Points points, String desc) {
        // INVISIBLE rather than GONE keeps the minus column's width, so amounts line up across
        // rows.
        if (points.isNegative()) {
            minusSign.setVisibility(VISIBLE);
        } else {
            minusSign.setVisibility(INVISIBLE);
        }
        // A negative amount shows its magnitude after the minus column. A char plus a String
        // concatenates, so value "5" becomes "+5".
        final String pointsText = points.isNegative()
                ? String.valueOf(points.getAmount().negate().intValue())
                : '+' + points.getValueString();
        amountView.setText(pointsText);
        descriptionView.setText(prefixWithSpace(desc));
    }

    public void bindAmount(String amount, String desc) {
        minusSign.setVisibility(INVISIBLE);
        amountView.setText(amount);
        descriptionView.setText(prefixWithSpace(desc));
    }

    /**
     * Gives the same result as bindAmount; only the order of the three steps differs.
     */
    public void bindPlainAmount(String amount, String desc) {
        desc = prefixWithSpace(desc);
        amountView.setText(amount);
        minusSign.setVisibility(INVISIBLE);
        descriptionView.setText(desc);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }

        minusSign = (TextView) findViewById(R.id.minusSign);
        amountView = (TextView) findViewById(R.id.amountView);
        descriptionView = (TextView) findViewById(R.id.descriptionView);
        // re-add the cells directly to the row so they become its columns
        removeAllViews();
        addView(minusSign);
        addView(amountView);
        addView(descriptionView);
    }

    public void setBold(boolean bold) {
        // Keeps each view's current typeface family and changes only the style; false resets it to
        // NORMAL.
        minusSign.setTypeface(minusSign.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
        amountView.setTypeface(amountView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
        descriptionView.setTypeface(descriptionView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Colours all three cells alike; PaymentCell uses it for its orange rows.
     */
    public void setColor(@ColorInt int color) {
        minusSign.setTextColor(color);
        amountView.setTextColor(color);
        descriptionView.setTextColor(color);
    }
}
