/*
 * Binds the route_empty_message_view_holder layout: a ConstraintLayout root holding title,
 * subtitle and description TextViews. inflate builds the tree. bind looks up the three by ID in
 * description, subtitle, title order, throwing with the name of the first one absent.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * A view binding class for the layout 'route_empty_message_view_holder.xml'.
 */
public final class RouteEmptyMessageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Three TextView parameters in a row mean a reordering at a call would compile and put text into
   * the wrong views.
   */
  private RouteEmptyMessageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteEmptyMessageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // The check order sets the reported ID: if subtitleTextView and titleTextView are both absent,
    // the message names subtitleTextView.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups succeed; another root
      // type throws ClassCastException here.
      return new RouteEmptyMessageViewHolderBinding((ConstraintLayout) rootView,
          descriptionTextView, subtitleTextView, titleTextView);
    }
    // Reached only by a break, with id holding the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteEmptyMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is optional unless attachToParent is true.
    View root = inflater.inflate(R.layout.route_empty_message_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
