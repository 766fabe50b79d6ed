/*
 * Moxy view state for AddZensaRoView. Every view method records a command in viewCommands,
 * forwards the same call to each attached view, then lets the command's strategy settle it, so a
 * view that attaches later is brought up to date by replaying the queue. Each command's apply
 * calls the same view method that recorded it, passing the stored string where there is one. All
 * commands but OpenCameraCommand use AddToEndSingleStrategy, so a new command drops an earlier one
 * of the same class and only the latest value survives. OpenCameraCommand runs once and then
 * leaves the queue.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AddZensaRoViewState extends MvpViewState<AddZensaRoView>
        implements AddZensaRoView {

    /**
     * A second call replaces the queued SetConfirmButtonTitleCommand, so a view attaching later
     * sees only the newest title.
     */
    @Override
    public void showTitle(String title) {
        SetConfirmButtonTitleCommand command = new SetConfirmButtonTitleCommand(title);
        viewCommands.beforeApply(command);

        // With no attached view the call stops here, but the command is already queued and reaches
        // the view on attach; every method below works the same way.
        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as ShowErrorContainerCommand, whose replay calls hideProgress.
     */
    @Override
    public void hideProgress() {
        ShowErrorContainerCommand command = new ShowErrorContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A later hint replaces the queued one; an address error lives in a separate command class, so
     * the two do not clear each other.
     */
    @Override
    public void showAddressHint(String text) {
        SetPointAddedWarningCommand command = new SetPointAddedWarningCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showAddressHint(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The error text is stored in the command so replay shows the same message.
     */
    @Override
    public void showAddressError(String text) {
        SetCloseWithErrorButtonTitleCommand command = new SetCloseWithErrorButtonTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showAddressError(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoading and hideLoading use different command classes, so both can sit in the queue.
     * Calling showLoading, hideLoading, then showLoading leaves the queue as HideProgressBar,
     * HideConfirmationContainer, so replay ends on showLoading.
     */
    @Override
    public void showLoading() {
        HideConfirmationContainerCommand command = new HideConfirmationContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stays queued after it runs, so a view attaching later clears its input again on replay.
     */
    @Override
    public void clearInput() {
        HideErrorContainerCommand command = new HideErrorContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.clearInput();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as ShowPointAddedContainerCommand and replayed on attach like the others.
     */
    @Override
    public void showEmptyState() {
        ShowPointAddedContainerCommand command = new ShowPointAddedContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept in the queue under AddToEndSingleStrategy, so a view attaching afterwards also receives
     * closeScreen.
     */
    @Override
    public void closeScreen() {
        HidePointAddedGreatImageCommand command = new HidePointAddedGreatImageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest note error text is kept for replay.
     */
    @Override
    public void showNoteError(String text) {
        SetConfirmationMessageCommand command = new SetConfirmationMessageCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showNoteError(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Repeated on every attach, since its command stays queued.
     */
    @Override
    public void hideKeyboard() {
        ShowConfirmationContainerCommand command = new ShowConfirmationContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as HidePointAddedContainerCommand; replay calls showSaveButton.
     */
    @Override
    public void showSaveButton() {
        HidePointAddedContainerCommand command = new HidePointAddedContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showSaveButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest phone error text is kept for replay.
     */
    @Override
    public void showPhoneError(String text) {
        SetConfirmationTitleCommand command = new SetConfirmationTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showPhoneError(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest city error text is kept for replay.
     */
    @Override
    public void showCityError(String text) {
        SetErrorMessageCommand command = new SetErrorMessageCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showCityError(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * See showLoading: whichever of the pair was called last replays last and sets the final
     * state.
     */
    @Override
    public void hideLoading() {
        HideProgressBarCommand command = new HideProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest name error text is kept for replay.
     */
    @Override
    public void showNameError(String text) {
        SetPointAddedTitleCommand command = new SetPointAddedTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showNameError(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The only one-shot call: afterApply removes the command once views received it. If none is
     * attached, it waits for the first view and is removed after that, so showConfirmation is
     * delivered once.
     */
    @Override
    public void showConfirmation() {
        OpenCameraCommand command = new OpenCameraCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showConfirmation();
        }

        viewCommands.afterApply(command);
    }

    /**
     * enableSave and disableSave use different command classes. Enable, disable, enable leaves
     * ShowPointAddedGreatImage then ShowProgressBar queued, so replay calls disableSave then
     * enableSave.
     */
    @Override
    public void enableSave() {
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.enableSave();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest zip error text is kept for replay.
     */
    @Override
    public void showZipError(String text) {
        SetCancelButtonTitleCommand command = new SetCancelButtonTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.showZipError(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * See enableSave for how this pairs with it in the queue.
     */
    @Override
    public void disableSave() {
        ShowPointAddedGreatImageCommand command = new ShowPointAddedGreatImageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (AddZensaRoView view : views) {
            view.disableSave();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the title so a view that attaches later receives the same string through apply.
     */
    public class SetConfirmButtonTitleCommand extends ViewCommand<AddZensaRoView> {
        public final String buttonTitle;

        SetConfirmButtonTitleCommand(String buttonTitle) {
            super("setConfirmButtonTitle", AddToEndSingleStrategy.class);
            this.buttonTitle = buttonTitle;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showTitle(buttonTitle);
        }
    }

    /**
     * Carries no data; replay only repeats the call.
     */
    public class ShowErrorContainerCommand extends ViewCommand<AddZensaRoView> {
        ShowErrorContainerCommand() {
            super("showErrorContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.hideProgress();
        }
    }

    public class SetPointAddedWarningCommand extends ViewCommand<AddZensaRoView> {
        public final String warning;

        SetPointAddedWarningCommand(String warning) {
            super("setPointAddedWarning", AddToEndSingleStrategy.class);
            this.warning = warning;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showAddressHint(warning);
        }
    }

    public class SetCloseWithErrorButtonTitleCommand extends ViewCommand<AddZensaRoView> {
        public final String buttonTitle;

        SetCloseWithErrorButtonTitleCommand(String buttonTitle) {
            super("setCloseWithErrorButtonTitle", AddToEndSingleStrategy.class);
            this.buttonTitle = buttonTitle;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showAddressError(buttonTitle);
        }
    }

    public class HideConfirmationContainerCommand extends ViewCommand<AddZensaRoView> {
        HideConfirmationContainerCommand() {
            super("hideConfirmationContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showLoading();
        }
    }

    public class HideErrorContainerCommand extends ViewCommand<AddZensaRoView> {
        HideErrorContainerCommand() {
            super("hideErrorContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.clearInput();
        }
    }

    public class ShowPointAddedContainerCommand extends ViewCommand<AddZensaRoView> {
        ShowPointAddedContainerCommand() {
            super("showPointAddedContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showEmptyState();
        }
    }

    public class HidePointAddedGreatImageCommand extends ViewCommand<AddZensaRoView> {
        HidePointAddedGreatImageCommand() {
            super("hidePointAddedGreatImage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.closeScreen();
        }
    }

    public class SetConfirmationMessageCommand extends ViewCommand<AddZensaRoView> {
        public final String message;

        SetConfirmationMessageCommand(String message) {
            super("setConfirmationMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showNoteError(message);
        }
    }

    public class ShowConfirmationContainerCommand extends ViewCommand<AddZensaRoView> {
        ShowConfirmationContainerCommand() {
            super("showConfirmationContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.hideKeyboard();
        }
    }

    public class HidePointAddedContainerCommand extends ViewCommand<AddZensaRoView> {
        HidePointAddedContainerCommand() {
            super("hidePointAddedContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showSaveButton();
        }
    }

    public class SetConfirmationTitleCommand extends ViewCommand<AddZensaRoView> {
        public final String title;

        SetConfirmationTitleCommand(String title) {
            super("setConfirmationTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showPhoneError(title);
        }
    }

    public class SetErrorMessageCommand extends ViewCommand<AddZensaRoView> {
        public final String message;

        SetErrorMessageCommand(String message) {
            super("setErrorMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showCityError(message);
        }
    }

    public class HideProgressBarCommand extends ViewCommand<AddZensaRoView> {
        HideProgressBarCommand() {
            super("hideProgressBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.hideLoading();
        }
    }

    public class SetPointAddedTitleCommand extends ViewCommand<AddZensaRoView> {
        public final String title;

        SetPointAddedTitleCommand(String title) {
            super("setPointAddedTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showNameError(title);
        }
    }

    /**
     * Built with OneExecutionStateStrategy, unlike the other commands here; that strategy is what
     * keeps showConfirmation from repeating on reattach.
     */
    public class OpenCameraCommand extends ViewCommand<AddZensaRoView> {
        OpenCameraCommand() {
            super("openCamera", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showConfirmation();
        }
    }

    public class ShowPointAddedGreatImageCommand extends ViewCommand<AddZensaRoView> {
        ShowPointAddedGreatImageCommand() {
            super("showPointAddedGreatImage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.disableSave();
        }
    }

    public class ShowProgressBarCommand extends ViewCommand<AddZensaRoView> {
        ShowProgressBarCommand() {
            super("showProgressBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.enableSave();
        }
    }

    /**
     * Replay passes the stored text to showZipError.
     */
    public class SetCancelButtonTitleCommand extends ViewCommand<AddZensaRoView> {
        public final String buttonTitle;

        SetCancelButtonTitleCommand(String buttonTitle) {
            super("setCancelButtonTitle", AddToEndSingleStrategy.class);
            this.buttonTitle = buttonTitle;
        }

        @Override
        public void apply(AddZensaRoView viewInterface) {
            viewInterface.showZipError(buttonTitle);
        }
    }
}
