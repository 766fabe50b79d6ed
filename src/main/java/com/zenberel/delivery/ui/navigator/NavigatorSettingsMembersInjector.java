/*
 * Writes the given NavigatorPreferences straight into the navigatorProvider field of a
 * NavigatorSelectDialog, so that field cannot be private.
 */
package com.zenberel.delivery.ui.navigator;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

public final class NavigatorSettingsMembersInjector {
  public static void injectField(NavigatorSelectDialog instance,
      NavigatorPreferences field) {
    instance.navigatorProvider = field;
  }
}
