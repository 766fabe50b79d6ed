/*
 * Assigns a captcha presenter directly to a CaptchaFragment's presenter field, with no null check.
 */
package com.zenberel.delivery.ui.captcha;

public final class CaptchaFragmentMembersInjector {
    public static void injectPresenter(CaptchaFragment captchaFragment, CaptchaPresenter presenter) {
        captchaFragment.presenter = presenter;
    }
}
