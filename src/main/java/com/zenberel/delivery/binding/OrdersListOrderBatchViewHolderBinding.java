/*
 * Binds the order batch row. `inflate` builds the layout, and `bind` resolves eight child views by
 * ID onto public final fields, keeping the `ConstraintLayout` root for `getRoot`. The checks run
 * in a fixed order. The first child not found ends `bind` with a `NullPointerException` naming its
 * resource, so later IDs are never looked up.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

public final class OrdersListOrderBatchViewHolderBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; it is the object passed to `bind`, cast to `ConstraintLayout`.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout addressesContainer;

  public final LinearLayout detailsContainer;

  public final FrameLayout earningsContainer;

  public final TextView earningsView;

  public final ConstraintLayout mainInfoContainer;

  public final TextView summaryView;

  public final TextView timeView;

  public final ImageView transportTypeIconView;

  private OrdersListOrderBatchViewHolderBinding(ConstraintLayout rootView,
      LinearLayout addressesContainer, LinearLayout detailsContainer,
      FrameLayout earningsContainer, TextView earningsView,
      ConstraintLayout mainInfoContainer, TextView summaryView, TextView timeView,
      ImageView transportTypeIconView) {
    this.rootView = rootView;
    this.addressesContainer = addressesContainer;
    this.detailsContainer = detailsContainer;
    this.earningsContainer = earningsContainer;
    this.earningsView = earningsView;
    this.mainInfoContainer = mainInfoContainer;
    this.summaryView = summaryView;
    this.timeView = timeView;
    this.transportTypeIconView = transportTypeIconView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OrdersListOrderBatchViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added afterwards. When `attachToParent` is true,
    // `parent` must be non-null or `addView` throws `NullPointerException`.
    View root = inflater.inflate(R.layout.orders_list_order_batch_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through `rootView.findViewById`, so the views may sit at any depth under the root.
   * A null `rootView` fails with `NullPointerException` on the first lookup, before any message is
   * built.
   */
  public static OrdersListOrderBatchViewHolderBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Checked in the same order as the constructor parameters. For example, with
      // `earningsContainer` missing, `addressesContainer` and `detailsContainer` are found, `id`
      // becomes `R.id.earningsContainer`, and the break skips every later check.
      id = R.id.addressesContainer;
      LinearLayout addressesContainer = (LinearLayout) rootView.findViewById(id);
      if (addressesContainer == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = (LinearLayout) rootView.findViewById(id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.earningsContainer;
      FrameLayout earningsContainer = (FrameLayout) rootView.findViewById(id);
      if (earningsContainer == null) {
        break missingId;
      }

      id = R.id.earningsView;
      TextView earningsView = (TextView) rootView.findViewById(id);
      if (earningsView == null) {
        break missingId;
      }

      id = R.id.mainInfoContainer;
      ConstraintLayout mainInfoContainer = (ConstraintLayout) rootView.findViewById(id);
      if (mainInfoContainer == null) {
        break missingId;
      }

      id = R.id.summaryView;
      TextView summaryView = (TextView) rootView.findViewById(id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = (TextView) rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.transportTypeIconView;
      ImageView transportTypeIconView = (ImageView) rootView.findViewById(id);
      if (transportTypeIconView == null) {
        break missingId;
      }

      // A root that is not a `ConstraintLayout` throws `ClassCastException` here, after all eight
      // children were found.
      return new OrdersListOrderBatchViewHolderBinding((ConstraintLayout) rootView,
          addressesContainer, detailsContainer, earningsContainer, earningsView,
          mainInfoContainer, summaryView, timeView, transportTypeIconView);
    }
    // `id` holds the first ID whose lookup returned null; its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
