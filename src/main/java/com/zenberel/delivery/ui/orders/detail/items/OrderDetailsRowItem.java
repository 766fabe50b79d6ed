package com.zenberel.delivery.ui.orders.detail.items;

import android.text.SpannableStringBuilder;

import ru.mibetec.base.ui.adapter.BaseListAdapter;
import ru.mibetec.model.order.local.Order;

/**
 * Immutable row model: every field is set once in the constructor and never reassigned.
 */
public class OrderDetailsRowItem extends BaseListAdapter {
  private final Order.Type type;
  private final String title;
  private final String subtitle;
  private final boolean enabled;
  private final String value;
  private final String hint;
  private final String label;
  private final SpannableStringBuilder description;
  private final boolean highlighted;
  private final boolean bold;
  private final boolean clickable;
  private final Order order;
  private final OrderCostAndNoteChangeSet diff;

  /**
   * Several parameters share a type (five Strings, four booleans), so a swapped argument still
   * compiles. Check the order at each call site.
   */
  public OrderDetailsRowItem(Order.Type type,
                             String title,
                             String subtitle,
                             boolean enabled,
                             String value,
                             String hint,
                             String label,
                             SpannableStringBuilder description,
                             boolean highlighted,
                             boolean bold,
                             boolean clickable,
                             Order order,
                             OrderCostAndNoteChangeSet diff) {
    this.type = type;
    this.title = title;
    this.subtitle = subtitle;
    this.enabled = enabled;
    this.value = value;
    this.hint = hint;
    this.label = label;
    this.description = description;
    this.highlighted = highlighted;
    this.bold = bold;
    this.clickable = clickable;
    this.order = order;
    this.diff = diff;
  }

  /**
   * Returns the builder itself, so a caller that edits it changes this row's description too.
   */
  public SpannableStringBuilder getDescriptionString() {
    return description;
  }

  public String getSubTitle() {
    return subtitle;
  }

  public String getValue() {
    return value;
  }

  public String getLabel() {
    return label;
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

  public String getHint() {
    return hint;
  }

  public boolean isClickable() {
    return clickable;
  }
  public boolean isEnabled() {
      return enabled;
  }
}
