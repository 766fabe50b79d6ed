/*
 * Wraps the order_detail_view_holder layout, whose root is itself a DetailItemView. There are no
 * child lookups, so bind only checks for null and casts. The root and detailView always refer to
 * the same object.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import java.util.Objects;

import ru.mibetec.base.formatter.templates.DetailItemView;

/**
 * View Binding wrapper class for layout file order_detail_view_holder.
 */
public final class OrderDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as detailView.
   */
  @NonNull
  private final DetailItemView rootView;

  @NonNull
  public final DetailItemView detailView;

  private OrderDetailBinding(@NonNull DetailItemView rootView,
      @NonNull DetailItemView detailView) {
    this.rootView = rootView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public DetailItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_detail_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    // With no id lookups, no missing-view path exists. A null argument is instead rejected here
    // with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a DetailItemView throws ClassCastException here.
    DetailItemView detailView = (DetailItemView) rootView;

    // The same view is stored twice, as the private root and as the public detailView.
    return new OrderDetailBinding((DetailItemView) rootView, detailView);
  }
}
