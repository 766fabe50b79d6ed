/*
 * Binds the item_order_details_address_notice layout: a LinearLayout root with a hint TextView and
 * a main TextView. inflate builds the view, and bind resolves both TextViews by ID, throwing with
 * the name of the first one absent.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

/**
 * A view binding class for the layout 'item_order_details_address_notice.xml'.
 */
public final class ItemOrderDetailsAddressNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView mainTextView;

  /**
   * Both text parameters share a type, so swapping hintTextView and mainTextView at a call would
   * compile but bind the views the wrong way round.
   */
  private ItemOrderDetailsAddressNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hintTextView, @NonNull TextView mainTextView) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.mainTextView = mainTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsAddressNoticeBinding bind(@NonNull View rootView) {
    int id;
    // hintTextView is looked up before mainTextView, and id tracks the current lookup so the error
    // names the first absent view.
    missingId: {
      id = R.id.hintTextView;
      TextView hintTextView = rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      TextView mainTextView = rootView.findViewById(id);
      if (mainTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a non-LinearLayout root throws
      // ClassCastException here.
      return new ItemOrderDetailsAddressNoticeBinding((LinearLayout) rootView, hintTextView,
          mainTextView);
    }
    // If only mainTextView is absent, the first check passes and the message ends with
    // id/mainTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemOrderDetailsAddressNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView attaches on request and needs it non-null.
    View root = inflater.inflate(R.layout.item_order_details_address_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
