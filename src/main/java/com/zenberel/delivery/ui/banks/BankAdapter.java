/*
 * Shows a list of BankInfo2 entries as gray-on-white TextViews labelled with each entry's local
 * name, at 14dp text and 9dp left padding. getDropDownView hands every row but the first to
 * getView, and replaces the first with a zero-height view. getBanks returns the list passed to the
 * constructor.
 */
package com.zenberel.delivery.ui.banks;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.banks.local.BankInfo2;

import java.util.List;

import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

public class BankAdapter extends ArrayAdapter<BankInfo2> {
    private final List<BankInfo2> banks;

    public BankAdapter(Context context, List<BankInfo2> banks) {
        super(context, R.layout.simple_list_item, banks);
        this.banks = banks;
        setDropDownViewResource(R.layout.simple_list_item);
    }

    public List<BankInfo2> getBanks() {
        return banks;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        parent.setVerticalScrollBarEnabled(false);

        // The first entry is hidden in the drop-down list
        if (position == 0) {
            final TextView textView = new TextView(getContext());
            textView.setHeight(0);
            return textView;
        }

        // convertView is dropped, so the zero-height row built for position 0 is never recycled
        // into a visible entry; each drop-down row is built anew.
        return getView(position, null, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a non-null item goes through ArrayAdapter's inflation and text binding; a null one
        // gets a plain TextView that is styled below.
        if (getItem(position) != null) {
            textView = (TextView) super.getView(position, convertView, parent);
        } else {
            textView = new TextView(getContext());
        }
        // paddingLeft = 9dp
        textView.setPadding(DimensionsKt.contextDpToPx(parent.getContext(), 9), textView.getPaddingTop(),
                textView.getPaddingRight(), textView.getPaddingBottom());
        textView.setTextColor(ContextUtilsKt.getColor(parent.getContext(), R.color.gray));
        textView.setBackgroundColor(ContextUtilsKt.getColor(parent.getContext(), R.color.white));
        final BankInfo2 item = getItem(position);
        if (item != null) {
            // Overwrites the text ArrayAdapter bound from the item, so the label is the local name
            // rather than the object's string form.
            textView.setText(item.getLocalName());
        } else {
            textView.setText("");
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);

        return textView;
    }
}
