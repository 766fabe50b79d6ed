/*
 * Wraps the item_order_details_address_icon_text layout, whose root is an IconTextView and the
 * only view bound; inflate builds it and bind null-checks and casts it.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.orders.detail.IconTextView;

/**
 * A view binding class for the layout 'item_order_details_address_icon_text.xml'.
 */
public final class ItemOrderDetailsAddressIconTextBinding implements ViewBinding {
  @NonNull
  private final IconTextView rootView;

  private ItemOrderDetailsAddressIconTextBinding(@NonNull IconTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IconTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsAddressIconTextBinding bind(@NonNull View rootView) {
    // bind performs no lookups, so this is the only null guard; it throws with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an IconTextView throws ClassCastException.
    return new ItemOrderDetailsAddressIconTextBinding((IconTextView) rootView);
  }

  @NonNull
  public static ItemOrderDetailsAddressIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null unless attachToParent is true, since only addView below touches it
    // directly.
    View root = inflater.inflate(R.layout.item_order_details_address_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
