/*
 * Wraps the show_route_view_holder layout: a FrameLayout root holding a single ContactView.
 * inflate builds the tree and passes it to bind. bind finds the contact view by id and throws,
 * naming that id, if it is absent. A returned binding therefore always holds both views.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.orders.detail.ContactView;

/**
 * View Binding wrapper class for layout file show_route_view_holder.
 */
public final class ShowRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ContactView contact;

  /**
   * Private, so instances come only from bind, after the contact view has been checked for null.
   */
  private ShowRouteBinding(@NonNull FrameLayout rootLayout, @NonNull ContactView contact) {
    this.rootLayout = rootLayout;
    this.contact = contact;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShowRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.show_route_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowRouteBinding bind(@NonNull View rootView) {
    // The id is kept so that a missing view can be reported by name.
    int id;
    // Labeled block: a missing contact view breaks out to the error path. Success returns from
    // inside.
    missingId: {
      id = R.id.contact;
      ContactView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      // The root is cast only after the contact view is found. A root that is not a FrameLayout
      // throws ClassCastException here.
      return new ShowRouteBinding((FrameLayout) rootView, contact);
    }
    // With a single lookup, the name reported is always that of R.id.contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
