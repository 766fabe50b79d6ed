/*
 * Holds an amount as an integer base part and an integer bargain part, where convertRatio bargain
 * units make one base unit; subclasses supply the display formats and the separator. Arithmetic,
 * sign tests and equality go through toCountable, which flattens both parts into one bargain
 * count, and setFromBargain splits a count back into the two mutable Value objects. add and
 * subtract change an instance in place, while inverse and getAbsoluteValue build new ones through
 * MoneyFactory. Display keeps only the first fractional digit of the bargain part.
 */
package com.zenberel.delivery.localization.money;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class Money extends BaseMoney implements Serializable {
    private static final long serialVersionUID = -173366701135427703L;

    private final Currency baseCurrency;
    private final Currency bargainCurrency;
    /**
     * Divisor for every split and for formatting, so a zero ratio makes those paths throw
     * ArithmeticException.
     */
    private final int convertRatio;
    protected abstract CurrencyFormat getShortCurrencyFormat();
    protected abstract CurrencyFormat getShortCurrencyMoreFormat();
    protected abstract String getSeparator();
    
    /**
     * Not final: the constructors fill both parts, and setFromBargain later overwrites their
     * amounts in place.
     */
    private Value baseValue;
    private Value bargainValue;

    private static int getBaseValue(int full, int ratio) {
        return full / ratio;
    }

    /**
     * Remainder carrying the sign of full, the same as full % ratio; for full -250 and ratio 100
     * this is -1 * (250 - 200) = -50, while getBaseValue gives -2 by truncation toward zero.
     */
    private static int getBargainValue(int full, int ratio) {
        return (int) Math.signum(full) * (Math.abs(full) - Math.abs(full) / ratio * ratio);
    }

    /**
     * Flattens to bargain units: base 12 and bargain 34 at ratio 100 give 1234, and base -2 with
     * bargain -50 gives -250.
     */
    private static int toCountable(Money money) {
        return money.getBaseValue().getAmount() * money.getConvertRatio() + money.getBargainValue().getAmount();
    }

    public Money(int baseValue, int bargainValue, Currency baseCurrency, Currency bargainCurrency, int convertRatio) {
        this(baseCurrency, bargainCurrency, convertRatio);
        this.baseValue = new Value(baseValue, baseCurrency);
        this.bargainValue = new Value(bargainValue, bargainCurrency);
    }

    public Money(String value, Currency baseCurrency, Currency bargainCurrency, int convertRatio) {
        this(baseCurrency, bargainCurrency, convertRatio);
        if (!TextUtils.isEmpty(value)) {
            // BigDecimal parses the text, so a non-numeric string throws NumberFormatException; a
            // null or empty string takes the zero branch instead.
            BigDecimal bigDecimalValue = new BigDecimal(value);
            // The fractional part keeps the value's sign and intValue truncates: "12.345" at ratio
            // 100 gives base 12 and bargain 34, "-1.5" gives -1 and -50.
            int bargain = bigDecimalValue.remainder(BigDecimal.ONE)
                    .multiply(new BigDecimal(convertRatio))
                    .intValue();
            int base = bigDecimalValue.intValue();
            this.baseValue = new Value(base, baseCurrency);
            this.bargainValue = new Value(bargain, bargainCurrency);
        } else {
            this.baseValue = new Value(0, baseCurrency);
            this.bargainValue = new Value(0, bargainCurrency);
        }
    }

    public Money(Currency baseCurrency, Currency bargainCurrency, int convertRatio) {
        this.baseCurrency = baseCurrency;
        this.bargainCurrency = bargainCurrency;
        this.convertRatio = convertRatio;
    }

    /**
     * Rewrites both amounts from one bargain count; the Value objects themselves are kept, so
     * anyone holding them from getBaseValue sees the change.
     */
    private void setFromBargain(int bargain) {
        baseValue.setAmount(getBaseValue(bargain, convertRatio));
        bargainValue.setAmount(getBargainValue(bargain, convertRatio));
    }

    public void add(Money other) {
        // Currencies are compared by reference, and a mismatch throws before any amount changes.
        if (!isSameCurrency(other)) {
            throw new IllegalArgumentException("Cannot add values with different currency");
        }
        int thisCountable = toCountable(this);
        int otherCountable = toCountable(other);
        setFromBargain(thisCountable + otherCountable);
    }

    public void subtract(Money other) {
        if (!isSameCurrency(other)) {
            throw new IllegalArgumentException("Cannot subtract values with different currency");
        }
        int thisCountable = toCountable(this);
        int otherCountable = toCountable(other);
        setFromBargain(thisCountable - otherCountable);
    }

    public boolean isNegative() {
        return (toCountable(this) < 0);
    }

    public boolean isPositive() {
        // Zero counts as positive, since only a countable below zero is negative.
        return !isNegative();
    }

    @Override
    public String toString() {
        return "Money{" +
                "baseValue=" + baseValue +
                ", bargainValue=" + bargainValue +
                ", baseCurrency=" + baseCurrency +
                ", bargainCurrency=" + bargainCurrency +
                ", convertRatio=" + convertRatio +
                '}';
    }

    private boolean isSameCurrency(Money other) {
        return other.getBargainCurrency() == bargainCurrency && other.getBaseCurrency() == baseCurrency;
    }

    public Currency getBargainCurrency() {
        return bargainCurrency;
    }

    public Currency getBaseCurrency() {
        return baseCurrency;
    }

    public String getShortString() {
        // Only the first fractional digit survives: bargain 34 at ratio 100 gives 340 / 100 = 3,
        // while bargain 5 gives 0, so no fraction is printed at all.
        int num = Math.abs(bargainValue.getAmount() * 10) / convertRatio;
        StringBuilder sb = new StringBuilder();
        // A negative base prints its own minus, but base 0 prints as "0", so the sign is added
        // here: base 0 and bargain -50 at ratio 100 give "-0", the separator, then 5.
        if (baseValue.getAmount() == 0 && bargainValue.getAmount() < 0 && num != 0) {
            sb.append('-');
        }
        sb.append(baseValue.getAmount());
        if (num != 0) {
            sb.append(getSeparator()).append(num);
        }
        return sb.toString();
    }

    @Override
    public String getShortFormatString() {
        return getShortCurrencyFormat().format(getShortString(), baseCurrency.getSymbol());
    }
    
    public String getShortMoreFormatString() {
        return getShortCurrencyMoreFormat().format(getShortString(), baseCurrency.getSymbol());
    }

    /**
     * Returns true if the monetary value is zero
     */
    @Override
    public boolean isZero() {
        return toCountable(this) == 0;
    }

    public int getConvertRatio() {
        return convertRatio;
    }

    public Value getBaseValue() {
        return baseValue;
    }

    public Value getBargainValue() {
        return bargainValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Money)) return false;
        Money anotherMoney = (Money) o;
        // Only the flattened amount is compared, not currency or ratio, so instances of different
        // Money subclasses are equal when their bargain counts match.
        return toCountable(this) == toCountable(anotherMoney);
    }

    public static Money inverse(Money inputMoney) {
        // The negated count is split again with the input's ratio, but the new object's type comes
        // from the current country setting, not from inputMoney.
        int countable = -toCountable(inputMoney);
        return MoneyFactory.createMoney(getBaseValue(countable, inputMoney.getConvertRatio()), getBargainValue(countable, inputMoney.getConvertRatio()));
    }

    public static boolean isEmpty(Money earning) {
        return earning == null || earning.isZero();
    }

    public static Money getAbsoluteValue(Money money) {
        // Each part is made positive separately, so base -2 with bargain -50 becomes 2 and 50; as
        // with inverse, the type follows the current country.
        return MoneyFactory.createMoney(Math.abs(money.baseValue.getAmount()), Math.abs(money.bargainValue.getAmount()));
    }

    /**
     * Amount plus the currency it is counted in; the amount is mutable and is rewritten by the
     * owning Money's arithmetic.
     */
    public static class Value implements Serializable {
        private static final long serialVersionUID = -675565377221630109L;

        private int amount;
        private final Currency currency;

        public Value(int amount, Currency currency) {
            this.amount = amount;
            this.currency = currency;
        }

        public int getAmount() {
            return amount;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            return "Value{" +
                    "amount=" + amount +
                    ", currency=" + currency +
                    '}';
        }
    }
}
