/*
 * A relative-layout view made of a label, a value and a details button. They are filled from
 * styled XML attributes in the constructor and can be replaced later through the setters or the
 * exposed views.
 */
package com.zenberel.delivery.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.delivery.R;


public class LabeledTextView extends RelativeLayout {
	private final TextView labelTextView;
	private final TextView valueTextView;
	private final Button detailsButton;

	public LabeledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.profile_labeled_textview, this);

		labelTextView = findViewById(R.id.labelTextView);
		valueTextView = findViewById(R.id.valueTextView);
		detailsButton = findViewById(R.id.detailsButton);

		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.LABELED_TEXT_VIEW_ATTRS,
				0, 0);

		try {

			// Extract label
			String label = a.getString(1);
			// Extract value
			String value = a.getString(2);
			// Visibility
			boolean isVisible = a.getBoolean(0, false);

			// Set values
			labelTextView.setText(label);
			valueTextView.setText(value);
			detailsButton.setVisibility (isVisible ? View.VISIBLE : View.GONE);
		} catch (Exception ex){
			ex.printStackTrace();
		} finally {
			// The TypedArray is recycled in every case, including after an exception.
			a.recycle();
		}
		// Runs outside the try block, so the value text stays selectable even if reading the
		// attributes failed.
		valueTextView.setTextIsSelectable(true);
	}

	public Button getDetailsButton() {
		return detailsButton;
	}

	public TextView getLabelTextView() {
		return labelTextView;
	}

	public TextView getValueTextView() {
		return valueTextView;
	}

	public void setLabel(String value) {
		labelTextView.setText(value);
	}

	public void setValue(String value) {
		valueTextView.setText(value);
	}
}
