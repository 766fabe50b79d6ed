/*
 * Wraps the route_point_view_holder layout: a ConstraintLayout root holding seven views. These are
 * two plain views used for color and separation, four text views and an arrow image. inflate
 * builds the tree and passes it to bind. bind looks up each view in declaration order and throws
 * at the first absent id. A returned binding never holds a null view.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * View Binding wrapper class for layout file route_point_view_holder.
 */
public final class RoutePointBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to ConstraintLayout happens only after every child is found.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Typed as a plain View, so any widget under this id satisfies bind.
   */
  @NonNull
  public final View addressColorView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView orderIdView;

  @NonNull
  public final TextView payView;

  @NonNull
  public final TextView timeView;

  /**
   * The spelling of topDelimeter matches the id R.id.topDelimeter used in bind. Changing one
   * without the other breaks the lookup.
   */
  @NonNull
  public final View topDelimeter;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private RoutePointBinding(@NonNull ConstraintLayout rootLayout, @NonNull View addressColorView,
      @NonNull TextView addressView, @NonNull ImageView arrowView, @NonNull TextView orderIdView,
      @NonNull TextView payView, @NonNull TextView timeView, @NonNull View topDelimeter) {
    this.rootLayout = rootLayout;
    this.addressColorView = addressColorView;
    this.addressView = addressView;
    this.arrowView = arrowView;
    this.orderIdView = orderIdView;
    this.payView = payView;
    this.timeView = timeView;
    this.topDelimeter = topDelimeter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.route_point_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a missing view breaks out to the error path. Success returns from inside.
    missingId: {
      // Lookups run in declaration order, so if several views are absent, the error names
      // addressColorView first.
      id = R.id.addressColorView;
      View addressColorView = rootView.findViewById(id);
      if (addressColorView == null) {
        break missingId;
      }

      id = R.id.addressView;
      TextView addressView = rootView.findViewById(id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.orderIdView;
      TextView orderIdView = rootView.findViewById(id);
      if (orderIdView == null) {
        break missingId;
      }

      id = R.id.payView;
      TextView payView = rootView.findViewById(id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // Checked last. It is also typed as a plain View, so any widget under this id is accepted.
      id = R.id.topDelimeter;
      View topDelimeter = rootView.findViewById(id);
      if (topDelimeter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new RoutePointBinding((ConstraintLayout) rootView, addressColorView, addressView,
          arrowView, orderIdView, payView, timeView, topDelimeter);
    }
    // id holds the value of the failed lookup and is shown by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
