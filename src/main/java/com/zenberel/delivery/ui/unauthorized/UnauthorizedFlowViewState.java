package com.zenberel.delivery.ui.unauthorized;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Relays each view call to the attached views and also records it as a command. Views that attach
 * later can then be brought up to date.
 */
public class UnauthorizedFlowViewState extends MvpViewState<UnauthorizedFlowView> implements UnauthorizedFlowView {

    /**
     * With OneExecutionStateStrategy, the command is kept only until it has been applied once. A
     * restart is therefore not repeated when a view reattaches.
     */
    public class RestartUnauthorizedScreenCommand extends ViewCommand<UnauthorizedFlowView> {

        RestartUnauthorizedScreenCommand() {
            super("restartUnauthorizedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.restartUnauthorizedScreen();
        }
    }

    @Override
    public void restartUnauthorizedScreen() {
        RestartUnauthorizedScreenCommand command = new RestartUnauthorizedScreenCommand();
        // The command is queued before the view check, so the call is not lost while no view is
        // attached. It is applied once a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // Returning here skips afterApply, which leaves the command pending for the next view.
            return;
        }

        for (UnauthorizedFlowView mvpView : views) {
            mvpView.restartUnauthorizedScreen();
        }

        // The command has now reached the current views, so the strategy may drop it from the
        // queue.
        viewCommands.afterApply(command);
    }

    public class OpenAuthorizedScreenCommand extends ViewCommand<UnauthorizedFlowView> {

        OpenAuthorizedScreenCommand() {
            super("openAuthorizedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.openAuthorizedScreen();
        }
    }

    @Override
    public void openAuthorizedScreen() {
        OpenAuthorizedScreenCommand command = new OpenAuthorizedScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UnauthorizedFlowView mvpView : views) {
            mvpView.openAuthorizedScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Title and message are stored so that a delayed apply shows the same text as the original
     * call.
     */
    public class OpenLoggedOutByAnotherDeviceWarningCommand extends ViewCommand<UnauthorizedFlowView> {
        public final CharSequence title;
        public final CharSequence message;

        OpenLoggedOutByAnotherDeviceWarningCommand(CharSequence title, CharSequence message) {
            super("openLoggedOutByAnotherDeviceWarning", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.openLoggedOutByAnotherDeviceWarning(title, message);
        }
    }

    @Override
    public void openLoggedOutByAnotherDeviceWarning(CharSequence title, CharSequence message) {
        OpenLoggedOutByAnotherDeviceWarningCommand command = new OpenLoggedOutByAnotherDeviceWarningCommand(title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UnauthorizedFlowView mvpView : views) {
            mvpView.openLoggedOutByAnotherDeviceWarning(title, message);
        }

        viewCommands.afterApply(command);
    }
}
