/*
 * Gives typed access to the full_tariff_details_header_item layout, whose root is a single
 * TextView serving as both getRoot() and headerText; inflate builds the view and hands it to bind.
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

/**
 * A view binding class for the layout 'full_tariff_details_header_item.xml'.
 */
public final class FullTariffDetailsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerText;

  private FullTariffDetailsHeaderItemBinding(@NonNull TextView rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullTariffDetailsHeaderItemBinding bind(@NonNull View rootView) {
    // bind does no findViewById lookup that would fail on null, so this check is what rejects a
    // null root, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the header text itself, so headerText and getRoot() return one object; a root
    // that is not a TextView throws ClassCastException.
    TextView headerText = (TextView) rootView;

    return new FullTariffDetailsHeaderItemBinding((TextView) rootView, headerText);
  }

  @NonNull
  public static FullTariffDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params; attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.full_tariff_details_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
