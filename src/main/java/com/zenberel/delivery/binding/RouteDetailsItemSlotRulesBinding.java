/*
 * Binds the route_details_item_slot_rules layout: a FrameLayout root with a single rulesLinkView
 * TextView; inflate builds the view and bind looks the TextView up by ID, throwing with its name
 * if absent.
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
 * A view binding class for the layout 'route_details_item_slot_rules.xml'.
 */
public final class RouteDetailsItemSlotRulesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rulesLinkView;

  private RouteDetailsItemSlotRulesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rulesLinkView) {
    this.rootView = rootView;
    this.rulesLinkView = rulesLinkView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsItemSlotRulesBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup means only rulesLinkView can ever be reported missing.
    missingId: {
      id = R.id.rulesLinkView;
      TextView rulesLinkView = rootView.findViewById(id);
      if (rulesLinkView == null) {
        break missingId;
      }

      // The cast follows the lookup, so a non-FrameLayout root throws ClassCastException only
      // after rulesLinkView is found.
      return new RouteDetailsItemSlotRulesBinding((FrameLayout) rootView, rulesLinkView);
    }
    // id still holds R.id.rulesLinkView when this is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteDetailsItemSlotRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.route_details_item_slot_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
