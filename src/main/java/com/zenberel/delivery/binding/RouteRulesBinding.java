/*
 * Wraps the route_rules_view_holder_new layout: a FlexboxLayout root, from the Google flexbox
 * library, holding two text views. inflate builds the tree and passes it to bind. bind finds the
 * slot-duration view and then the time-interval view, and throws, naming the first missing id. A
 * returned binding never holds a null view.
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

import com.google.android.flexbox.FlexboxLayout;

/**
 * View Binding wrapper class for layout file route_rules_view_holder_new.
 */
public final class RouteRulesBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to FlexboxLayout only after both lookups succeed.
   */
  @NonNull
  private final FlexboxLayout rootLayout;

  @NonNull
  public final TextView slotDurationView;

  @NonNull
  public final TextView timeIntervalView;

  private RouteRulesBinding(@NonNull FlexboxLayout rootLayout, @NonNull TextView slotDurationView,
      @NonNull TextView timeIntervalView) {
    this.rootLayout = rootLayout;
    this.slotDurationView = slotDurationView;
    this.timeIntervalView = timeIntervalView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RouteRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.route_rules_view_holder_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteRulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up first, so if both views are missing, the error names slotDurationView.
      id = R.id.slotDurationView;
      TextView slotDurationView = rootView.findViewById(id);
      if (slotDurationView == null) {
        break missingId;
      }

      id = R.id.timeIntervalView;
      TextView timeIntervalView = rootView.findViewById(id);
      if (timeIntervalView == null) {
        break missingId;
      }

      // A root that is not a FlexboxLayout throws ClassCastException here, after both views have
      // been found.
      return new RouteRulesBinding((FlexboxLayout) rootView, slotDurationView, timeIntervalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
