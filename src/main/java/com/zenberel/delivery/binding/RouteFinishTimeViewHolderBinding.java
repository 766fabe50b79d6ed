/*
 * Binds the route_finish_time_view_holder layout: a LinearLayout root with one
 * routeEndTimeTextView found by ID; inflate builds it and bind throws naming that ID if it is
 * absent.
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
 * A view binding class for the layout 'route_finish_time_view_holder.xml'.
 */
public final class RouteFinishTimeViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView routeEndTimeTextView;

  private RouteFinishTimeViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView routeEndTimeTextView) {
    this.rootView = rootView;
    this.routeEndTimeTextView = routeEndTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFinishTimeViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so the error message can name no other view.
      id = R.id.routeEndTimeTextView;
      TextView routeEndTimeTextView = rootView.findViewById(id);
      if (routeEndTimeTextView == null) {
        break missingId;
      }

      // The root is cast after the lookup; a non-LinearLayout root throws ClassCastException.
      return new RouteFinishTimeViewHolderBinding((LinearLayout) rootView, routeEndTimeTextView);
    }
    // The message ends with id/routeEndTimeTextView, since no other ID is ever set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteFinishTimeViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.route_finish_time_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
