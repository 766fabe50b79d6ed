/*
 * Wraps the route_point_title_view_holder layout, whose root is a single TextView. bind does no
 * child lookups. It rejects null, then stores the cast root both as the private root and as
 * titleView, so the two are always the same view.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import java.util.Objects;

/**
 * View Binding wrapper class for layout file route_point_title_view_holder.
 */
public final class RoutePointTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as titleView.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleView;

  private RoutePointTitleBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePointTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_point_title_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePointTitleBinding bind(@NonNull View rootView) {
    // With no id lookups, no missing-view path exists. A null argument is rejected here with the
    // message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // Both casts apply to the same object, so a root that is not a TextView throws
    // ClassCastException here.
    return new RoutePointTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
