/*
 * Row model for one order in the details list. The constructor takes every display value
 * ready-made, and the getters hand them back unchanged. diff carries the cost and note comparison
 * from OrderCostAndNoteChangeSet alongside the values themselves.
 */
package com.zenberel.delivery.ui.orders.detail.items;

import android.text.SpannableStringBuilder;

import ru.mibetec.base.ui.adapter.BaseListAdapter;
import ru.mibetec.model.order.local.Order;

public class OrderDetailsRowItem extends BaseListAdapter {
  private final Order.Type type;
  private final String title;
  private final String subtitle;
  /**
   * denied and denyReason are separate inputs; the constructor does not check that a reason
   * accompanies a denial.
   */
  private final boolean denied;
  private final String denyReason;
  private final String privateNote;
  private final String mibetecNote;
  private final SpannableStringBuilder holdingsText;
  private final boolean backpaymentPhotoRequired;
  private final boolean backpaymentComplete;
  private final boolean buyoutShown;
  /**
   * Keeps the whole Order next to the values already taken from it, so getOrder() can reach fields
   * that have no getter of their own here.
   */
  private final Order order;
  private final OrderCostAndNoteChangeSet diff;

  /**
   * Stores each argument as given; nothing is validated or derived, and a null diff or order is
   * kept as null.
   */
  public OrderDetailsRowItem(Order.Type type,
                             String title,
                             String subtitle,
                             boolean denied,
                             String denyReason,
                             String privateNote,
                             String mibetecNote,
                             SpannableStringBuilder holdingsText,
                             boolean backpaymentPhotoRequired,
                             boolean backpaymentComplete,
                             boolean buyoutShown,
                             Order order,
                             OrderCostAndNoteChangeSet diff) {
    this.type = type;
    this.title = title;
    this.subtitle = subtitle;
    this.denied = denied;
    this.denyReason = denyReason;
    this.privateNote = privateNote;
    this.mibetecNote = mibetecNote;
    this.holdingsText = holdingsText;
    this.backpaymentPhotoRequired = backpaymentPhotoRequired;
    this.backpaymentComplete = backpaymentComplete;
    this.buyoutShown = buyoutShown;
    this.order = order;
    this.diff = diff;
  }

  /**
   * Returns the builder itself, so a caller that edits it changes this row's holdings text too.
   */
  public SpannableStringBuilder getHoldingsText() {
    return holdingsText;
  }

  public String getSubTitle() {
    return subtitle;
  }

  public String getDenyReason() {
    return denyReason;
  }

  public String getMibetecNote() {
    return mibetecNote;
  }

  public String getTitle() {
    return title;
  }

  public Order getOrder() {
    return order;
  }

  public OrderCostAndNoteChangeSet getDiff() {
    return diff;
  }

  public Order.Type getType() {
    return type;
  }

  public String getPrivateNote() {
    return privateNote;
  }

  public boolean isBuyoutShown() {
    return buyoutShown;
  }
  public boolean isDenied() {
      return denied;
  }
}
