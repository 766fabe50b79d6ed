/*
 * Wraps the order_information_item_comission layout, whose ExpandableContainer root holds six
 * views found by id. inflate builds the tree and passes it to bind. bind looks up the six views in
 * declaration order and throws, naming the first missing id. It then casts the root and passes it
 * twice, as the root and as containerView.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.LargeSectionHeaderView;

/**
 * View Binding wrapper class for layout file order_information_item_comission.
 */
public final class OrderInformationCommissionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is always the same object as containerView.
   */
  @NonNull
  private final ExpandableContainer rootContainer;

  @NonNull
  public final TextView addBankCardButton;

  /**
   * An androidx GridLayout, not the framework android.widget.GridLayout. The layout element must
   * be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final GridLayout details;

  @NonNull
  public final ExpandableLayout extension;

  @NonNull
  public final LargeSectionHeaderView header;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView paymentOptionsButton;

  /**
   * Not a child lookup: bind fills this with the root view itself, cast to ExpandableContainer.
   */
  @NonNull
  public final ExpandableContainer containerView;

  private OrderInformationCommissionBinding(@NonNull ExpandableContainer rootContainer,
      @NonNull TextView addBankCardButton, @NonNull GridLayout details,
      @NonNull ExpandableLayout extension, @NonNull LargeSectionHeaderView header,
      @NonNull TextView hint, @NonNull TextView paymentOptionsButton,
      @NonNull ExpandableContainer containerView) {
    this.rootContainer = rootContainer;
    this.addBankCardButton = addBankCardButton;
    this.details = details;
    this.extension = extension;
    this.header = header;
    this.hint = hint;
    this.paymentOptionsButton = paymentOptionsButton;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public ExpandableContainer getRoot() {
    return rootContainer;
  }

  @NonNull
  public static OrderInformationCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.order_information_item_comission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInformationCommissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a missing view breaks out to the error path. Only a complete set of lookups
    // reaches the return inside it.
    missingId: {
      id = R.id.addBankCardButton;
      TextView addBankCardButton = rootView.findViewById(id);
      if (addBankCardButton == null) {
        break missingId;
      }

      id = R.id.details;
      GridLayout details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = rootView.findViewById(id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      LargeSectionHeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.paymentOptionsButton;
      TextView paymentOptionsButton = rootView.findViewById(id);
      if (paymentOptionsButton == null) {
        break missingId;
      }

      // The cast comes after all six lookups. A root of the wrong type is only reported, as
      // ClassCastException, once every child has been found.
      ExpandableContainer containerView = (ExpandableContainer) rootView;

      return new OrderInformationCommissionBinding((ExpandableContainer) rootView, addBankCardButton, details,
          extension, header, hint, paymentOptionsButton, containerView);
    }
    // id holds the value of the failed lookup and is shown by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
