/*
 * Dagger factory with no module: get() pulls currency utilities, a DateFormatter and an
 * HtmlConverter from its providers, then createTemplates passes them to the TemplateFormatter
 * constructor. The DateFormatter provider is asked again on every get(), so any sharing of that
 * formatter comes from how the provider is bound.
 */
package ru.mibetec.base.formatter.templates;

import app.format.html.HtmlConverter;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Builds a TemplateFormatter from currency utilities, a DateFormatter and an HtmlConverter.
 */
public final class TemplateFormatterFactory implements Factory<TemplateFormatter> {
  private final Provider<CurrencyFormatUtils> currencyUtilsProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<HtmlConverter> htmlConverterProvider;

  public TemplateFormatterFactory(Provider<CurrencyFormatUtils> currencyUtilsProvider, Provider<DateFormatter> dateFormatterProvider, Provider<HtmlConverter> htmlConverterProvider) {  
    this.currencyUtilsProvider = currencyUtilsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.htmlConverterProvider = htmlConverterProvider;
  }

  @Override
  public TemplateFormatter get() {  
    // Java evaluates these arguments left to right, so the currency provider is always asked first
    // and the HTML converter last.
    return createTemplates(currencyUtilsProvider.get(), dateFormatterProvider.get(), htmlConverterProvider.get());
  }

  public static TemplateFormatterFactory create(Provider<CurrencyFormatUtils> currencyUtilsProvider, Provider<DateFormatter> dateFormatterProvider, Provider<HtmlConverter> htmlConverterProvider) {  
    return new TemplateFormatterFactory(currencyUtilsProvider, dateFormatterProvider, htmlConverterProvider);
  }

  public static TemplateFormatter createTemplates(CurrencyFormatUtils currencyFormatUtils, DateFormatter dateFormatter, HtmlConverter htmlConverter) {  
    // No null check is needed here because the result comes straight from a constructor, which
    // cannot yield null; argument order must match the TemplateFormatter constructor.
    return new TemplateFormatter(currencyFormatUtils,  dateFormatter,  htmlConverter);
  }
}
