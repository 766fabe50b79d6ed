/*
 * Records and forwards every EditOrderView call so that a view attaching later is brought up to
 * date. Each method wraps its arguments in a command, queues it through viewCommands according to
 * the command's strategy, calls every attached view, then lets the strategy prune the queue.
 * Title, item list and submit-enabled state keep only their newest value, progress show and hide
 * replace each other by tag, and errors, messages, success and closeScreen are one-shot: run once,
 * on the current view or on the next attach, and then dropped.
 */
package ru.mibetec.ui.edit_order;

import java.util.List;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.ui.adapter.BaseListAdapter;

public class EditOrderViewStateImpl extends MvpViewState<EditOrderView>
        implements EditOrderView {

    @Override
    public void showError(String message) {
        DisplayDeleteConfirmationCommand command = new DisplayDeleteConfirmationCommand(message);
        // Queued before the attach check; if no view is attached the method returns before
        // afterApply, so this one-shot error remains queued until a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitEnabled(boolean visible) {
        // Only the newest flag is kept: setSubmitEnabled(true) then setSubmitEnabled(false) while
        // detached replays false alone.
        SetSaveButtonVisibleCommand command = new SetSaveButtonVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.setSubmitEnabled(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSubmitProgress() {
        ShowSubmitProgressCommand command = new ShowSubmitProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showSubmitProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showApiErrors(Set<? extends ApiErrorCode> errors) {
        // The set is stored by reference and shown once; a later attach does not see these errors
        // again after they have run.
        DisplayEditErrorDialogCommand command = new DisplayEditErrorDialogCommand(errors);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showApiErrors(errors);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        // Repeated calls keep only the latest title in the queue.
        SetScreenTitleCommand command = new SetScreenTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSubmitProgress() {
        // Shares the submitProgress tag with showSubmitProgress, so only the later of the two is
        // replayed.
        HideSubmitProgressCommand command = new HideSubmitProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.hideSubmitProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // One-shot: once closeScreen has run it is not replayed on later attaches; if no view is
        // attached it runs on the next attach.
        DisplayOrderModifiedWarningCommand command = new DisplayOrderModifiedWarningCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        DisplayPaymentChangeDialogCommand command = new DisplayPaymentChangeDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<? extends BaseListAdapter> items) {
        // Keeps the newest item list only; the list is held by reference, so later changes to it
        // are visible on replay.
        DisplayViewItemsCommand command = new DisplayViewItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showItems(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        // One-shot, like the error and message commands, so success is reported once.
        DisplayEditSuccessDialogCommand command = new DisplayEditSuccessDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (EditOrderView mViewState : views) {
            mViewState.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    public class DisplayDeleteConfirmationCommand extends ViewCommand<EditOrderView> {
        public final String message;

        DisplayDeleteConfirmationCommand(String message) {
            super("displayDeleteConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showError(message);
        }
    }

    public class DisplayOrderModifiedWarningCommand extends
            ViewCommand<EditOrderView> {
        DisplayOrderModifiedWarningCommand() {
            super("displayOrderModifiedWarning",
                    OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.closeScreen();
        }
    }

    public class ShowSubmitProgressCommand extends
            ViewCommand<EditOrderView> {
        ShowSubmitProgressCommand() {
            // The submitProgress tag is shared with HideSubmitProgressCommand, which makes show
            // and hide replace each other.
            super("submitProgress",
                    AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showSubmitProgress();
        }
    }

    public class DisplayViewItemsCommand extends
            ViewCommand<EditOrderView> {
        public final List<? extends BaseListAdapter> items;

        DisplayViewItemsCommand(List<? extends BaseListAdapter> items) {
            // AddToEndSingleStrategy matches by class, so the tag argument does not decide which
            // queued command is replaced.
            super("displayViewItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showItems(items);
        }
    }

    public class DisplayEditErrorDialogCommand extends
            ViewCommand<EditOrderView> {
        public final Set<? extends ApiErrorCode> errors;

        DisplayEditErrorDialogCommand(Set<? extends ApiErrorCode> errors) {
            super("displayEditErrorDialog", OneExecutionStateStrategy.class);
            this.errors = errors;
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showApiErrors(errors);
        }
    }

    public class SetScreenTitleCommand extends ViewCommand<EditOrderView> {
        public final String title;

        SetScreenTitleCommand(String title) {
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showTitle(title);
        }
    }

    public class DisplayEditSuccessDialogCommand extends
            ViewCommand<EditOrderView> {
        DisplayEditSuccessDialogCommand() {
            super("displayEditSuccessDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showSuccess();
        }
    }

    public class SetSaveButtonVisibleCommand extends
            ViewCommand<EditOrderView> {
        public final boolean visible;

        SetSaveButtonVisibleCommand(boolean visible) {
            super("setSaveButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.setSubmitEnabled(visible);
        }
    }

    public class HideSubmitProgressCommand extends
            ViewCommand<EditOrderView> {
        HideSubmitProgressCommand() {
            // Same tag as ShowSubmitProgressCommand, so a queued show is removed when this command
            // is queued.
            super("submitProgress",
                    AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.hideSubmitProgress();
        }
    }

    public class DisplayPaymentChangeDialogCommand extends
            ViewCommand<EditOrderView> {
        public final String message;

        DisplayPaymentChangeDialogCommand(String message) {
            super("displayPaymentChangeDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EditOrderView mViewState) {
            mViewState.showMessage(message);
        }
    }
}
