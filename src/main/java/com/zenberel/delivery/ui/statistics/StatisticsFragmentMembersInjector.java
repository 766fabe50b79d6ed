/*
 * Static setters that write injected values straight into StatisticsFragment's country, currency
 * formatter and translation resolver fields, one field per method and with no checks.
 */
package com.zenberel.delivery.ui.statistics;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.Country;

public final class StatisticsFragmentMembersInjector {

  public static void setCountry(StatisticsFragment statisticsFragment, Country country) {
    statisticsFragment.country = country;
  }

  public static void setCurrencyFormatUtils(StatisticsFragment statisticsFragment,
      CurrencyFormatUtils currencyFormatUtils) {
    statisticsFragment.currencyFormatUtils = currencyFormatUtils;
  }

  /**
   * The TranslationResolver is stored in the field named resourceWrapperContract.
   */
  public static void setResourceWrapperContract(StatisticsFragment statisticsFragment,
      TranslationResolver resourceWrapperContract) {
    statisticsFragment.resourceWrapperContract = resourceWrapperContract;
  }
}
