/*
 * Turns the courier model held in a CourierWrapper into a flat list of row items for a
 * RecyclerView and creates the matching view holders. buildItems rebuilds the whole list from the
 * model, the app config singletons and the injected formatter and country. The constructor and
 * setCourierWrapper both call it before notifyDataSetChanged. Each item reports its own view type,
 * which onCreateViewHolder maps to a holder and layout, and onBindViewHolder hands the item at
 * that position to the holder. Row order is fixed: optional bank account section, rating and order
 * counts, optional contract rows, balances, profit, then monthly rows grouped by year.
 */
package com.zenberel.delivery.ui.statistics;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import br.delivery.R;

import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.balance.local.Balance;
import com.zenberel.delivery.ui.adapter.BaseRecyclerAdapter;
import com.zenberel.delivery.ui.balance.holders.BalanceItemViewHolder;
import com.zenberel.delivery.ui.balance.holders.MonthStatisticsHeaderViewHolder;
import com.zenberel.delivery.ui.balance.holders.MonthStatisticsItemViewHolder;
import com.zenberel.delivery.ui.balance.holders.MonthStatisticsYearViewHolder;
import com.zenberel.delivery.ui.balance.holders.StatisticsDividerViewHolder;
import com.zenberel.delivery.ui.balance.holders.StatisticsItemViewHolder;
import com.zenberel.delivery.ui.balance.holders.StatisticsTitleViewHolder;
import com.zenberel.delivery.ui.balance.holders.WithdrawalButtonViewHolder;
import com.zenberel.delivery.ui.balance.items.BalanceItem;
import com.zenberel.delivery.ui.balance.items.MonthStatisticsHeaderItem;
import com.zenberel.delivery.ui.balance.items.MonthStatisticsItem;
import com.zenberel.delivery.ui.balance.items.MonthStatisticsYearItem;
import com.zenberel.delivery.ui.balance.items.StatisticsDividerItem;
import com.zenberel.delivery.ui.balance.items.StatisticsItem;
import com.zenberel.delivery.ui.balance.items.StatisticsTitleItem;
import com.zenberel.delivery.ui.balance.items.WithdrawalButtonItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.ui.adapter.BaseListAdapter;
import ru.mibetec.base.ui.adapter.BaseViewHolder;
import ru.mibetec.model.appconfig.server.local.TopUpBalanceMethod;
import ru.mibetec.model.courier.local.models.ContractsStatistics;
import ru.mibetec.model.courier.local.models.Statistics;
import ru.mibetec.model.courier.local.models.VacsPaymentData;

import app.appconfig.AppConfigRepositoryImpl;
import app.di.locale.TranslationResolver;
import app.format.currency.CurrencyFormatProviderImpl;
import app.format.points.PointsFormatKt;

public class StatisticsAdapter extends BaseRecyclerAdapter {
    protected CourierWrapper courierWrapper;
    /**
     * Replaced by a new list on every buildItems call; getItemCount, getItemViewType and
     * onBindViewHolder all read it by position.
     */
    protected List<BaseListAdapter> items = new ArrayList<>();
    protected Context context;
    private final CurrencyFormatUtils currencyFormatUtils;
    private final Country country;
    private final TranslationResolver resources;

    /**
     * The wrapper and its model are read at once by buildItems, so neither may be null here.
     */
    public StatisticsAdapter(Context context, CourierWrapper courierWrapper, CurrencyFormatUtils currencyFormatUtils, Country country, TranslationResolver resources) {
        this.context = context;
        this.courierWrapper = courierWrapper;
        this.currencyFormatUtils = currencyFormatUtils;
        this.country = country;
        this.resources = resources;
        buildItems();
        notifyDataSetChanged();
    }

    protected void buildItems() {
        items = new ArrayList<>();

        // Insertion index for the bank account rows. The list is new at this point, so inserting
        // at 0 to 3 puts these four rows at the top before anything else is appended.
        int selectedItemIndex = 0;

        VacsPaymentData paymentData = courierWrapper.getModel().getVacsPaymentData();

        // The bank account title, number, bank name and divider appear only when the model has
        // payment data.
        if (paymentData != null) {
            items.add(selectedItemIndex++, new StatisticsTitleItem(context.getString(R.string.vacs_account_section)));
            items.add(selectedItemIndex++, new StatisticsItem(context.getString(R.string.vacs_account_number), paymentData.getVacsAccountNumber()));
            items.add(selectedItemIndex++, new StatisticsItem(context.getString(R.string.vacs_account_bank_name), paymentData.getVacsBankName()));
            items.add(selectedItemIndex++, new StatisticsDividerItem());
        }

        // The rating is shown with two decimals in the system locale of the country from
        // PreferenceCountryProvider, not the injected country field. A rating of 4.5 shows as
        // 4.50, with the decimal separator set by that locale.
        items.add(new StatisticsItem(context.getString(R.string.stats_rating_hint), String.format(PreferenceCountryProvider.requireInstance().getCountry().getSystemLocale(), "%.2f", courierWrapper.getModel().getRating())));

        Statistics stats = courierWrapper.getModel().getStatistics();
        // The counts are turned into strings once so the cash and cashless rows can show them
        // against the total.
        String all = Integer.toString(stats.getTotalOrdersCount());
        String cash = Integer.toString(stats.getCashOrdersCount());
        String cashless = Integer.toString(stats.getOrdersCashlessCount());

        items.add(new StatisticsItem(context.getString(R.string.stats_completed_hint), Integer.toString(stats.getTotalOrdersCount())));
        // Shown as count over total: 3 cash orders out of 10 reads 3/10. The cashless row below
        // works the same way.
        items.add(new StatisticsItem(context.getString(R.string.stats_cash_hint), String.format("%s/%s", cash, all)));
        items.add(new StatisticsItem(context.getString(R.string.stats_cashless_hint), String.format("%s/%s", cashless, all)));

        ContractsStatistics contractsStatistics = courierWrapper.getModel().getContractsStatistics();

        // The contract rows depend on the client config flag; contractsStatistics is read before
        // the check but used only inside it.
        if (AppConfigRepositoryImpl.instance().getClientConfig().isContractsEnabled()) {
            int days = contractsStatistics.getRecentDaysNumber();
            // The visibility row is skipped when the day count is zero or negative. A count of 7
            // gives 7 followed by the short day title, formatted in the device default locale.
            if (days > 0) {
                String daysText = String.format(Locale.getDefault(), "%d %s", days, context.getString(R.string.day_short_title));
                items.add(new StatisticsItem(context.getString(R.string.stats_contracts_visibility), daysText));
            }
            items.add(new StatisticsItem(context.getString(R.string.stats_completed_contracts), Integer.toString(contractsStatistics.getCompletedContractsCount())));

            // Recent completed over recent cancelled, so 5 completed and 1 cancelled reads 5/1.
            String contractsStr = String.format("%s/%s", contractsStatistics.getRecentCompletedContractsCount(), contractsStatistics.getRecentCancelledContractsCount());
            items.add(new StatisticsItem(context.getString(R.string.stats_completed_canceled_contracts_in_thirty_days), contractsStr));
            // This amount uses the formatter from CurrencyFormatProviderImpl, while the other
            // money rows use the injected currencyFormatUtils.
            String completedContractsEarningsStr = CurrencyFormatProviderImpl.getCurrentFormatUtils().format(contractsStatistics.getRecentEarningsInContractsAmount()).toString();
            items.add(new StatisticsItem(context.getString(R.string.stats_earnings_contracts_in_thirty_days), completedContractsEarningsStr));
        }

        items.add(new StatisticsDividerItem());
        items.add(new StatisticsTitleItem(""));

        // Only visible balances that are not points balances go into the main balance row; visible
        // points balances are collected separately below.
        List<Balance> filteredBalances = CollectionsKt.filter(courierWrapper.getModel().getBalances(), b -> !b.isPointsBalance() && b.isVisible());

        if (!filteredBalances.isEmpty()) {
            List<TopUpBalanceMethod> topUpBalanceMethods = AppConfigRepositoryImpl.instance().getServerConfig().getThirdItems();

            boolean topUpEnabled = AppConfigRepositoryImpl.instance().getClientConfig().isTopUpEnabled();

            // The row shows the model's total balance and hold amount along with the filtered
            // list. Top-up is offered only when the client config enables it and the server config
            // lists at least one method.
            items.add(new BalanceItem(context.getString(R.string.stats_balance),
                    currencyFormatUtils.format(courierWrapper.getModel().getTotalBalance()).toString(),
                    courierWrapper.getModel().getBalanceLicHoldAmount(),
                    filteredBalances,
                    topUpEnabled && topUpBalanceMethods.size() > 0));

            // The withdrawal button is added only for Country.KR, and only when at least one
            // non-points balance is visible.
            if (country == Country.KR) {
                items.add(new WithdrawalButtonItem(context.getString(R.string.vacs_withdrawal_button)));
            }
        }

        List<Balance> pointsBalances = CollectionsKt.filter(courierWrapper.getModel().getBalances(), b -> b.isPointsBalance() && b.isVisible());

        if (!pointsBalances.isEmpty()) {
            // The points row shows the model's points formatted with the translation resolver, has
            // no hold amount and never offers top-up.
            items.add(new BalanceItem(context.getString(R.string.points),
                    PointsFormatKt.formatPoints(courierWrapper.getModel().getPoints(), resources),
                    null,
                    pointsBalances,
                    false));
        }

        items.add(new StatisticsDividerItem());
        items.add(new StatisticsTitleItem(context.getString(R.string.my_profit)));

        // The three profit rows appear only when the periodic statistics are valid; the title
        // above them is added either way.
        if (stats.getPeriodic().isValid()) {
            items.add(new StatisticsItem(context.getString(R.string.all_profit), currencyFormatUtils.formatProfit(new java.math.BigDecimal(stats.getPeriodic().getTotal())).toString()));
            items.add(new StatisticsItem(context.getString(R.string.for_seven_days), currencyFormatUtils.formatProfit(new java.math.BigDecimal(stats.getPeriodic().getForWeek())).toString()));
            items.add(new StatisticsItem(context.getString(R.string.for_thirty_days), currencyFormatUtils.formatProfit(new java.math.BigDecimal(stats.getPeriodic().getForMonth())).toString()));
        }

        items.add(new StatisticsDividerItem());
        items.add(new StatisticsTitleItem(context.getString(R.string.monthly_statistics)));
        items.add(new MonthStatisticsHeaderItem());

        // currentYear starts at 0, so the first month always gets a year header. After that, a
        // header appears each time a month's year differs from the previous month's year.
        int currentYear = 0;
        // Flips after each month row, starting grey, and year headers do not reset it, so shading
        // runs on across years: first month grey, second plain, third grey.
        boolean greyBackground = true;

        for (Statistics.MonthStatistics monthStatistics : stats.getMonthlyStatisticsList()) {
            int monthYear = monthStatistics.getDate().getYear();
            if (currentYear != monthYear) {
                items.add(new MonthStatisticsYearItem(String.valueOf(monthYear)));
                currentYear = monthYear;
            }

            items.add(new MonthStatisticsItem(
                    DateFormatter.getInstance().format(DateFormatter.Format.MONTH_NOMINATIVE, monthStatistics.getDate()),
                    currencyFormatUtils.format(monthStatistics.getEarnings()).toString(),
                    String.valueOf(monthStatistics.getOrdersCount()),
                    greyBackground
            ));
            greyBackground = !greyBackground;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder receives the raw item; its bind must handle the item kind whose view type it
        // was created for.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its view type as one of the resource ids matched in
        // onCreateViewHolder.
        return items.get(position).getViewType();
    }

    @Override
    public BaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type id maps to one holder class and one layout; the adapter's context is used
        // both for inflation and for the holder.
        switch (viewType) {
            case R.id.statistics_item_vh:
                return new StatisticsItemViewHolder(context,
                        inflateItemView(context, R.layout.statistics_item_view_holder));
            case R.id.statistics_title_vh:
                return new StatisticsTitleViewHolder(context,
                        inflateItemView(context, R.layout.statistics_title_view_holder));
            case R.id.statistics_divider_vh:
                return new StatisticsDividerViewHolder(context,
                        inflateItemView(context, R.layout.statistics_divider_item_view_holder));
            case R.id.month_statistics_header_vh:
                return new MonthStatisticsHeaderViewHolder(context,
                        inflateItemView(context, R.layout.month_statistics_header_view_holder));
            case R.id.month_statistics_item_vh:
                return new MonthStatisticsItemViewHolder(context,
                        inflateItemView(context, R.layout.statistics_month_item_view_holder));
            case R.id.month_statistics_year_vh:
                return new MonthStatisticsYearViewHolder(context,
                        inflateItemView(context, R.layout.year_statistics_view_holder));
            case R.id.withdrawal_button_item_vh:
                return new WithdrawalButtonViewHolder(context,
                        inflateItemView(context, R.layout.statistics_withdrawal_button_view_holder));
            case R.id.balance_item_vh:
                return new BalanceItemViewHolder(context,
                        inflateItemView(context, R.layout.statistics_balance_item_view_holder));
            // An item whose view type has no case here is logged, and a RuntimeException is thrown
            // when its row is created.
            default:
                Log.d(StatisticsAdapter.class.getSimpleName(), "Cannot find View Holder for id: " + viewType);
                throw new RuntimeException("Cannot find View Holder for id" + viewType);
        }
    }

    public void setCourierWrapper(CourierWrapper courierWrapper) {
        this.courierWrapper = courierWrapper;
        // A null wrapper is stored, but the list is not rebuilt or refreshed, so the rows from the
        // last wrapper stay on screen until a non-null one arrives.
        if (courierWrapper != null) {
            buildItems();
            notifyDataSetChanged();
        }
    }
}
