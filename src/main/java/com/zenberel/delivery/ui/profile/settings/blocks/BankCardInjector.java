/*
 * Three independent static setters give BankCardFragment its app config, its bank card repository
 * and its profile settings repository, each by assigning one fragment field directly. None reads
 * the others or checks its argument, so they can run in any order, and a null argument is stored
 * as null.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.bankcard.BankCardRepository;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.appconfig.AppConfigRepository;

public final class BankCardInjector {

    public static void injectAppConfigProvider(BankCardFragment fragment, AppConfigRepository appConfigProvider) {
        fragment.appConfigProvider = appConfigProvider;
    }

    public static void injectBankCardProvider(BankCardFragment fragment, BankCardRepository bankCardProvider) {
        fragment.bankCardProvider = bankCardProvider;
    }

    public static void injectProfileSettingsProvider(BankCardFragment fragment, ProfileSettingsRepository profileSettingsProvider) {
        fragment.profileSettingsProvider = profileSettingsProvider;
    }

}
