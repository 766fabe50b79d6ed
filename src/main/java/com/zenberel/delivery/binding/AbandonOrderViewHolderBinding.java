/*
 * Wraps the abandon-order row layout. `inflate` builds the view tree and hands it to `bind`.
 * `bind` finds the button and the description text by ID and casts the root to `LinearLayout`.
 * Callers then reach those views through the public final fields instead of repeating
 * `findViewById`.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.utils.ButtonPlus;

public final class AbandonOrderViewHolderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ButtonPlus abandonButton;

  public final TextView abandonDescriptionTextView;

  private AbandonOrderViewHolderBinding(LinearLayout rootView,
      ButtonPlus abandonButton, TextView abandonDescriptionTextView) {
    this.rootView = rootView;
    this.abandonButton = abandonButton;
    this.abandonDescriptionTextView = abandonDescriptionTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AbandonOrderViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards. When `attachToParent`
    // is true, `parent` must be non-null, or `addView` throws `NullPointerException`.
    View root = inflater.inflate(R.layout.abandon_order_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AbandonOrderViewHolderBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.abandonButton;
      ButtonPlus abandonButton = (ButtonPlus) rootView.findViewById(id);
      if (abandonButton == null) {
        break missingId;
      }

      id = R.id.abandonDescriptionTextView;
      TextView abandonDescriptionTextView = (TextView) rootView.findViewById(id);
      if (abandonDescriptionTextView == null) {
        break missingId;
      }

      // The root must really be a `LinearLayout`; any other class throws `ClassCastException` here
      // instead of the missing-view error.
      return new AbandonOrderViewHolderBinding((LinearLayout) rootView, abandonButton,
          abandonDescriptionTextView);
    }
    // `getResourceName` turns the numeric ID in `id` into its resource name, so the exception
    // message names the absent view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
