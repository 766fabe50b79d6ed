package com.zenberel.delivery.ui.restore_session;

import java.util.Locale;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Moxy view state that queues each command so that views attached later are brought to the latest
 * state by replay.
 */
public class RestoreSessionViewState extends MvpViewState<RestoreSessionView> implements RestoreSessionView {

    @Override
    public void displayErrorInterface(Locale currentLocale) {
        DisplayErrorInterfaceCommand displayErrorInterfaceCommand = new DisplayErrorInterfaceCommand(currentLocale);
        // The command is queued before the hasNotView check, so it is kept even with no view
        // attached and is replayed on attach.
        viewCommands.beforeApply(displayErrorInterfaceCommand);
        if (hasNotView()) return;
        for (RestoreSessionView view : views) {
            view.displayErrorInterface(currentLocale);
        }
        // This is reached only when a view is present, because the early return above skips it.
        viewCommands.afterApply(displayErrorInterfaceCommand);
    }

    @Override
    public void displayLoadingInterface(Locale currentLocale) {
        DisplayLoadingInterfaceCommand displayLoadingInterfaceCommand = new DisplayLoadingInterfaceCommand(currentLocale);
        viewCommands.beforeApply(displayLoadingInterfaceCommand);
        if (hasNotView()) return;
        for (RestoreSessionView view : views) {
            view.displayLoadingInterface(currentLocale);
        }
        viewCommands.afterApply(displayLoadingInterfaceCommand);
    }

    public class DisplayErrorInterfaceCommand extends ViewCommand<RestoreSessionView> {

        public final Locale locale;

        DisplayErrorInterfaceCommand(Locale locale) {
            // AddToEndSingleStrategy drops earlier commands of this kind and appends this one, so
            // only the newest locale is replayed. Error and loading are separate kinds, so both
            // can stay queued.
            super("displayErrorInterface", AddToEndSingleStrategy.class);
            this.locale = locale;
        }

        @Override
        public void apply(RestoreSessionView mvpView) {
            mvpView.displayErrorInterface(locale);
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
            mvpView.displayLoadingInterface(locale);
        }
    }
}
