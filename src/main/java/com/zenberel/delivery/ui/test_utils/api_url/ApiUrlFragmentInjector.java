/*
 * Static setters that write a Country and a SessionStorage into ApiUrlFragment fields; setSession
 * stores its argument in the field named sessionProvider.
 */
package com.zenberel.delivery.ui.test_utils.api_url;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.session.SessionStorage;

public final class ApiUrlFragmentInjector {
  public static void setCountry(ApiUrlFragment instance, Country country) {
    instance.country = country;
  }

  public static void setSession(ApiUrlFragment instance, SessionStorage session) {
    instance.sessionProvider = session;
  }
}
