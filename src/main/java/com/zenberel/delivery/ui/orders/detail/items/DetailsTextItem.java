/*
 * List item exposing a title and a value string through read-only getters.
 */
package com.zenberel.delivery.ui.orders.detail.items;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

public class DetailsTextItem extends BaseListAdapter {

    private String title;
    private String value;

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
