/*
 * Writes the given NavigatorPreferences straight into the navigatorProvider field of a
 * DefaultNavigatorProfileFragment, so that field cannot be private.
 */
package com.zenberel.delivery.ui.navigator;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

public final class DefaultNavigatorProfileFragmentMembersInjector {
  public static void injectField(DefaultNavigatorProfileFragment instance,
      NavigatorPreferences field) {
    instance.navigatorProvider = field;
  }
}
