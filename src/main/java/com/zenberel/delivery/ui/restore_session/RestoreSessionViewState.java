/*
 * Buffers and forwards RestoreSessionView calls for Moxy. Each view method wraps its Locale in a
 * command and lets viewCommands record it, then calls the same method on every attached view.
 * viewCommands keeps the commands and replays them through their apply methods onto any view that
 * attaches later.
 */
package com.zenberel.delivery.ui.restore_session;

import java.util.Locale;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RestoreSessionViewState extends MvpViewState<RestoreSessionView> implements RestoreSessionView {

    @Override
    public void showError(Locale currentLocale) {
        DisplayErrorInterfaceCommand displayErrorInterfaceCommand = new DisplayErrorInterfaceCommand(currentLocale);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached. Under AddToEndSingleStrategy, an earlier queued command of the same class is
        // dropped first.
        viewCommands.beforeApply(displayErrorInterfaceCommand);
        // With no attached view the method returns here and skips afterApply; the view still
        // receives the queued command when it attaches.
        if (hasNotView()) return;
        for (RestoreSessionView view : views) {
            view.showError(currentLocale);
        }
        viewCommands.afterApply(displayErrorInterfaceCommand);
    }

    @Override
    public void showLoading(Locale currentLocale) {
        DisplayLoadingInterfaceCommand displayLoadingInterfaceCommand = new DisplayLoadingInterfaceCommand(currentLocale);
        viewCommands.beforeApply(displayLoadingInterfaceCommand);
        if (hasNotView()) return;
        for (RestoreSessionView view : views) {
            view.showLoading(currentLocale);
        }
        viewCommands.afterApply(displayLoadingInterfaceCommand);
    }

    public class DisplayErrorInterfaceCommand extends ViewCommand<RestoreSessionView> {

        /**
         * The locale is captured at call time, so a replay to a later view uses the locale of the
         * original call.
         */
        public final Locale locale;

        DisplayErrorInterfaceCommand(Locale locale) {
            // Example: calling showError(US), then showLoading, then showError(FRENCH) leaves the
            // queue as loading followed by error(FRENCH). The earlier error command is removed,
            // but the loading command of another class stays.
            super("displayErrorInterface", AddToEndSingleStrategy.class);
            this.locale = locale;
        }

        @Override
        public void apply(RestoreSessionView mvpView) {
            mvpView.showError(locale);
        }
    }

    public class DisplayLoadingInterfaceCommand extends ViewCommand<RestoreSessionView> {

        public final Locale locale;

        DisplayLoadingInterfaceCommand(Locale locale) {
            super("displayLoadingInterface", AddToEndSingleStrategy.class);
            this.locale = locale;
        }

        @Override
        public void apply(RestoreSessionView mvpView) {
            mvpView.showLoading(locale);
        }
    }
}
