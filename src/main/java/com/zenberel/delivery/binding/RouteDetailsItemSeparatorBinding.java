/*
 * Wraps the route_details_item_separator layout, whose root is a plain View and the only thing
 * bound; inflate creates it and bind just null-checks it.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * A view binding class for the layout 'route_details_item_separator.xml'.
 */
public final class RouteDetailsItemSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RouteDetailsItemSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsItemSeparatorBinding bind(@NonNull View rootView) {
    // This is the only guard in bind; a null root throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any View type is accepted as the root.
    return new RouteDetailsItemSeparatorBinding(rootView);
  }

  @NonNull
  public static RouteDetailsItemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params and, on request, addView.
    View root = inflater.inflate(R.layout.route_details_item_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
