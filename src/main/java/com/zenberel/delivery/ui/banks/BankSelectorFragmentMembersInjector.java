/*
 * Assigns the given authorization manager straight to a BankSelectorFragment's field, overwriting
 * any earlier value, without checking either argument for null.
 */
package com.zenberel.delivery.ui.banks;

import com.zenberel.delivery.model.AuthorizationManager;

public final class BankSelectorFragmentMembersInjector {
    public static void injectAuthorizationManager(BankSelectorFragment instance,
                                                  AuthorizationManager authorizationManager) {
        instance.authorizationManager = authorizationManager;
    }
}
