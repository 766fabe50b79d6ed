/*
 * Abstract base for order screens, joining a routing fragment with page type provision.
 */
package com.zenberel.delivery.ui.orders;

import ru.mibetec.base.ui.base.BaseRoutingFragment;

public abstract class BaseOrdersScreen extends BaseRoutingFragment implements PageTypeProvider {
}
