/*
 * Binds the date row layout. Its root is itself the date `TextView`, so `bind` performs no ID
 * lookups and only casts the root.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import br.delivery.R;

public final class OrdersListDateViewHolderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView dateTextView;

  private OrdersListDateViewHolderBinding(TextView rootView, TextView dateTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static OrdersListDateViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_list_date_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrdersListDateViewHolderBinding bind(View rootView) {
    // Only a null root is rejected here. The single view is the root itself, so no child can be
    // missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // `dateTextView` and `rootView` end up as the same `TextView`; a root of another class throws
    // `ClassCastException`.
    TextView dateTextView = (TextView) rootView;

    return new OrdersListDateViewHolderBinding((TextView) rootView, dateTextView);
  }
}
