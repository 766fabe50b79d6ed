package com.zenberel.delivery.model;

/**
 * Банковские реквизиты курьера, как их показывает и редактирует {@link
 * com.zenberel.delivery.ui.profile.BankAccountView}: идентификатор банка (БИК) и номер счёта.
 * A missing value is kept as an empty string.
 */
public class BankInfo {

    private String bankId;
    private String bankAccount;

    public BankInfo() {
        this(null, null);
    }

    public BankInfo(String bankId, String bankAccount) {
        setBankId(bankId);
        setBankAccount(bankAccount);
    }

    public BankInfo(BankInfo other) {
        this(other.bankId, other.bankAccount);
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId == null ? "" : bankId;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount == null ? "" : bankAccount;
    }
}
