/*
 * Binds the route_details_item_manual_assign_orders layout: a LinearLayout root holding a counter
 * TextView and a nested LinearLayout. inflate builds the tree, and bind resolves both by ID,
 * stopping at the first absent one with a NullPointerException that names it.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * A view binding class for the layout 'route_details_item_manual_assign_orders.xml'.
 */
public final class RouteDetailsItemManualAssignOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final LinearLayout newManualAssignOrdersView;

  /**
   * rootView and newManualAssignOrdersView are both LinearLayouts, so passing them in the wrong
   * order would compile unnoticed.
   */
  private RouteDetailsItemManualAssignOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView counter, @NonNull LinearLayout newManualAssignOrdersView) {
    this.rootView = rootView;
    this.counter = counter;
    this.newManualAssignOrdersView = newManualAssignOrdersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsItemManualAssignOrdersBinding bind(@NonNull View rootView) {
    int id;
    // counter is checked before newManualAssignOrdersView; when both are absent, only counter is
    // reported.
    missingId: {
      id = R.id.counter;
      TextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.newManualAssignOrdersView;
      LinearLayout newManualAssignOrdersView = rootView.findViewById(id);
      if (newManualAssignOrdersView == null) {
        break missingId;
      }

      // The root is cast only once both children are found; a root of another type throws
      // ClassCastException.
      return new RouteDetailsItemManualAssignOrdersBinding((LinearLayout) rootView, counter,
          newManualAssignOrdersView);
    }
    // If only newManualAssignOrdersView is missing, the message ends with
    // id/newManualAssignOrdersView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteDetailsItemManualAssignOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.route_details_item_manual_assign_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
