/*
 * Moxy view state for AddZensaRoMessageView. showMessage records a HideKeyboardCommand with
 * OneExecutionStateStrategy, forwards showMessage to every attached view, then drops the command.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AddZensaRoKeyboardViewState
        extends MvpViewState<AddZensaRoMessageView> implements AddZensaRoMessageView {
    @Override
    public void showMessage() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        // With no view attached the command stays queued, so the next view to attach gets
        // showMessage once.
        if (hasNotView()) return;
        for (AddZensaRoMessageView view : views) {
            view.showMessage();
        }

        viewCommands.afterApply(command);
    }

    public class HideKeyboardCommand extends ViewCommand<AddZensaRoMessageView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddZensaRoMessageView viewInterface) {
            viewInterface.showMessage();
        }
    }
}
