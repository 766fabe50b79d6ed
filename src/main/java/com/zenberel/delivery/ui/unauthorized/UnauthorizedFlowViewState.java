/*
 * Moxy view state for UnauthorizedFlowView. Each view method wraps its call in a command, records
 * it via viewCommands.beforeApply, forwards the call to every attached view, then calls
 * afterApply. All three commands use OneExecutionStateStrategy. A command issued while no view is
 * attached stays queued and runs once when a view attaches; after it has been delivered, it is
 * dropped.
 */
package com.zenberel.delivery.ui.unauthorized;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UnauthorizedFlowViewState extends MvpViewState<UnauthorizedFlowView> implements UnauthorizedFlowView {

    public class RestartActivityCommand extends ViewCommand<UnauthorizedFlowView> {

        RestartActivityCommand() {
            super("restartActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.restartActivity();
        }
    }

    @Override
    public void restartActivity() {
        RestartActivityCommand command = new RestartActivityCommand();
        // Recording the command before the hasNotView check keeps it for later replay when no view
        // is attached; moving this below the return would lose the restart.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UnauthorizedFlowView mvpView : views) {
            mvpView.restartActivity();
        }

        // Reached only after delivery, so the one-shot command is cleared and a view attaching
        // later will not restart again.
        viewCommands.afterApply(command);
    }

    public class OpenOrdersCommand extends ViewCommand<UnauthorizedFlowView> {

        OpenOrdersCommand() {
            super("openOrders", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.openOrders();
        }
    }

    @Override
    public void openOrders() {
        OpenOrdersCommand command = new OpenOrdersCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UnauthorizedFlowView mvpView : views) {
            mvpView.openOrders();
        }

        viewCommands.afterApply(command);
    }

    public class ShowAlertDialogCommand extends ViewCommand<UnauthorizedFlowView> {
        /**
         * Kept on the command so that a queued dialog is replayed later with the same title and
         * message.
         */
        public final CharSequence title;
        public final CharSequence message;

        ShowAlertDialogCommand(CharSequence title, CharSequence message) {
            super("showAlertDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.showAlertDialog(title, message);
        }
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message) {
        ShowAlertDialogCommand command = new ShowAlertDialogCommand(title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UnauthorizedFlowView mvpView : views) {
            mvpView.showAlertDialog(title, message);
        }

        viewCommands.afterApply(command);
    }
}
