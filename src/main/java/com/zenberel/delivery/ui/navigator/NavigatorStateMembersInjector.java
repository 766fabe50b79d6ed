/*
 * Writes the given NavigatorPreferences straight into the navigatorProvider field of a
 * NavigatorProposalDialog, so that field cannot be private.
 */
package com.zenberel.delivery.ui.navigator;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

public final class NavigatorStateMembersInjector {
  public static void injectField(NavigatorProposalDialog instance,
      NavigatorPreferences field) {
    instance.navigatorProvider = field;
  }
}
