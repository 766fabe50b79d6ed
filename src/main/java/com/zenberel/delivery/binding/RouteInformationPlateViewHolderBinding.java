/*
 * Binds the route_information_plate_view_holder layout: a FrameLayout root with a title TextView
 * and a text TextView. inflate builds the view, and bind resolves both by ID, throwing with the
 * name of the first absent one.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * A view binding class for the layout 'route_information_plate_view_holder.xml'.
 */
public final class RouteInformationPlateViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * textTextView and titleTextView share a type, so swapping them at a call would compile but show
   * each string in the other view.
   */
  private RouteInformationPlateViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.textTextView = textTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteInformationPlateViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // textTextView is checked before titleTextView; if both are missing, only textTextView is
    // named.
    missingId: {
      id = R.id.textTextView;
      TextView textTextView = rootView.findViewById(id);
      if (textTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast after both lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new RouteInformationPlateViewHolderBinding((FrameLayout) rootView, textTextView,
          titleTextView);
    }
    // If only titleTextView is missing, the message ends with id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteInformationPlateViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent must be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.route_information_plate_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
