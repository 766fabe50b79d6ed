/*
 * Wraps the route_onboarding_view_holder layout: a FrameLayout root holding a help button, an icon
 * and a title. inflate builds the tree and passes it to bind. bind looks up the three children in
 * that order and throws, naming the first missing id. A returned binding therefore has all three
 * set.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * View Binding wrapper class for layout file route_onboarding_view_holder.
 */
public final class RouteOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Typed as LinearLayout, not as a Button, so bind accepts a layout group under the helpButton
   * id.
   */
  @NonNull
  public final LinearLayout helpButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private RouteOnboardingBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayout helpButton, @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.helpButton = helpButton;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RouteOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.route_onboarding_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a missing view breaks out to the error path. Success returns from inside.
    missingId: {
      id = R.id.helpButton;
      LinearLayout helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed. A root that is not a FrameLayout
      // throws ClassCastException here.
      return new RouteOnboardingBinding((FrameLayout) rootView, helpButton, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
