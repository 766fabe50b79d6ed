/*
 * Puts the given TranslationResolver into BoolFieldFragment's field named resourceWrapperContract
 * by direct assignment.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import app.di.locale.TranslationResolver;

public final class BoolFieldInjector {
    public static void injectResourceWrapperContract(BoolFieldFragment fragment, TranslationResolver resourceWrapperContract) {
        fragment.resourceWrapperContract = resourceWrapperContract;
    }
}
