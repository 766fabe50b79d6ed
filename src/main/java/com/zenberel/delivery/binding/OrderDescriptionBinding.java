/*
 * Wraps the order_description_view_holder layout, whose LinearLayout root holds ten views plus one
 * included cell. The included cell is wrapped in its own PaymentCellBinding. inflate builds the
 * tree and passes it to bind. bind looks up each child in a fixed order and throws at the first
 * absent id. For the payment cell, bind first checks that the view exists and then delegates to
 * PaymentCellBinding.bind, so any exception from that call leaves this method unchanged before
 * topDivider is checked.
 */
package com.zenberel.delivery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import br.delivery.R;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.expandable.ExpandableLayout;
import com.zenberel.delivery.ui.orders.detail.widgets.SmallSectionHeaderView;
import com.zenberel.utils.linkabletextview.LinkableTextView;

/**
 * View Binding wrapper class for layout file order_description_view_holder.
 */
public final class OrderDescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed as a field. The cast to LinearLayout happens only after
   * all lookups pass.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView buyoutAddition;

  @NonNull
  public final TextView clientNotes;

  @NonNull
  public final ExpandableContainer courierNoteContainer;

  @NonNull
  public final TextView creditHoldings;

  /**
   * Typed as LinkableTextView, from the project's linkabletextview package, not as a plain
   * TextView. The layout element must be that class or a subclass, or the assignment in bind
   * fails.
   */
  @NonNull
  public final LinkableTextView denyReason;

  @NonNull
  public final ExpandableLayout extension;

  @NonNull
  public final SmallSectionHeaderView header;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView orderNameView;

  /**
   * Holds a binding, not a view. Callers reach the cell's views through this object, and its root
   * is the view found under the paymentCell id.
   */
  @NonNull
  public final PaymentCellBinding paymentCell;

  /**
   * Typed as a plain View, so bind accepts any widget under the topDivider id.
   */
  @NonNull
  public final View topDivider;

  /**
   * Private, so instances come only from bind, where every reference, including the nested
   * binding, has been checked.
   */
  private OrderDescriptionBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView buyoutAddition, @NonNull TextView clientNotes,
      @NonNull ExpandableContainer courierNoteContainer, @NonNull TextView creditHoldings,
      @NonNull LinkableTextView denyReason, @NonNull ExpandableLayout extension,
      @NonNull SmallSectionHeaderView header, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView orderNameView, @NonNull PaymentCellBinding paymentCell,
      @NonNull View topDivider) {
    this.rootLayout = rootLayout;
    this.buyoutAddition = buyoutAddition;
    this.clientNotes = clientNotes;
    this.courierNoteContainer = courierNoteContainer;
    this.creditHoldings = creditHoldings;
    this.denyReason = denyReason;
    this.extension = extension;
    this.header = header;
    this.menuButton = menuButton;
    this.orderNameView = orderNameView;
    this.paymentCell = paymentCell;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OrderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. The explicit addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_description_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a missing view breaks out to the error path. Success returns from inside the
    // block.
    missingId: {
      id = R.id.buyoutAddition;
      TextView buyoutAddition = rootView.findViewById(id);
      if (buyoutAddition == null) {
        break missingId;
      }

      id = R.id.clientNotes;
      TextView clientNotes = rootView.findViewById(id);
      if (clientNotes == null) {
        break missingId;
      }

      id = R.id.courierNoteContainer;
      ExpandableContainer courierNoteContainer = rootView.findViewById(id);
      if (courierNoteContainer == null) {
        break missingId;
      }

      id = R.id.creditHoldings;
      TextView creditHoldings = rootView.findViewById(id);
      if (creditHoldings == null) {
        break missingId;
      }

      id = R.id.denyReason;
      LinkableTextView denyReason = rootView.findViewById(id);
      if (denyReason == null) {
        break missingId;
      }

      id = R.id.extension;
      ExpandableLayout extension = rootView.findViewById(id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.header;
      SmallSectionHeaderView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderNameView;
      AppCompatTextView orderNameView = rootView.findViewById(id);
      if (orderNameView == null) {
        break missingId;
      }

      id = R.id.paymentCell;
      // Looked up as a plain View, because what is needed here is the root of the included cell,
      // which is passed on to PaymentCellBinding.bind.
      View paymentCell = rootView.findViewById(id);
      if (paymentCell == null) {
        break missingId;
      }
      // Reached only when the cell view exists. Failures inside the nested bind are thrown from
      // that call, not reported through the id recorded here.
      PaymentCellBinding binding_paymentCell = PaymentCellBinding.bind(paymentCell);

      // Checked last, so it is only reached once the nested payment cell has bound without
      // throwing.
      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new OrderDescriptionBinding((LinearLayout) rootView, buyoutAddition, clientNotes,
          courierNoteContainer, creditHoldings, denyReason, extension, header, menuButton,
          orderNameView, binding_paymentCell, topDivider);
    }
    // id holds the value of the lookup that failed, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
