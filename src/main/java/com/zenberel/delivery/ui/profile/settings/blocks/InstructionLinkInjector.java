/*
 * Assigns the app configuration repository to InstructionLinkFragment's appConfigProvider field,
 * with no checks.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import app.appconfig.AppConfigRepository;

public final class InstructionLinkInjector {

    public static void injectAppConfigProvider(InstructionLinkFragment fragment, AppConfigRepository appConfigProvider) {
        fragment.appConfigProvider = appConfigProvider;
    }

}
