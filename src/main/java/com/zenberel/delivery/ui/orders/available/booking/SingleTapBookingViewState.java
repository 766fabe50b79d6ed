/*
 * Moxy view state for the single-tap booking screen that records each view call as a command and
 * forwards it to the attached views. Every method builds a command, registers it with
 * viewCommands, returns early if no view is attached, and otherwise calls the same method on each
 * attached view before notifying viewCommands again. All five commands use AddToEndSingleStrategy,
 * so only the latest command of each type is kept and replayed to a view that attaches later.
 */
package com.zenberel.delivery.ui.orders.available.booking;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class SingleTapBookingViewState extends MvpViewState<SingleTapBookingView> implements SingleTapBookingView {

    @Override
    public void setAcceptButtonText(String text) {
        ShowAcceptButtonTextCommand showAcceptButtonTextCommand = new ShowAcceptButtonTextCommand(text);
        // Registering before the view check keeps the command even when no view is attached, so it
        // still reaches the next one.
        viewCommands.beforeApply(showAcceptButtonTextCommand);

        // With no view attached the text is only queued and is applied later through the command's
        // apply.
        if (hasNotView()) return;

        for (SingleTapBookingView view : views) {
            view.setAcceptButtonText(text);
        }

        // Lets the strategy update the queue once the call has reached every view.
        viewCommands.afterApply(showAcceptButtonTextCommand);
    }

    /**
     * Replayable form of setAcceptButtonText that holds the text until a view needs it.
     */
    public class ShowAcceptButtonTextCommand extends ViewCommand<SingleTapBookingView> {
        public final String text;

        ShowAcceptButtonTextCommand(String text) {
            super("showAcceptButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SingleTapBookingView mvpView) {
            mvpView.setAcceptButtonText(text);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowFailureMessageCommand showFailureMessageCommand = new ShowFailureMessageCommand(message);
        viewCommands.beforeApply(showFailureMessageCommand);

        // Because the message command stays queued, a view that attaches later is shown the last
        // message again.
        if (hasNotView()) return;

        for (SingleTapBookingView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showFailureMessageCommand);
    }

    public class ShowFailureMessageCommand extends ViewCommand<SingleTapBookingView> {
        public final String message;

        ShowFailureMessageCommand(String message) {
            super("showFailureMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SingleTapBookingView mvpView) {
            mvpView.showMessage(message);
        }
    }
    @Override
    public void setTitle(String title) {
        ShowPrimaryTitleCommand showPrimaryTitleCommand = new ShowPrimaryTitleCommand(title);
        viewCommands.beforeApply(showPrimaryTitleCommand);

        if (hasNotView()) return;

        for (SingleTapBookingView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(showPrimaryTitleCommand);
    }

    public class ShowPrimaryTitleCommand extends ViewCommand<SingleTapBookingView> {
        public final String title;

        ShowPrimaryTitleCommand(String title) {
            super("showPrimaryTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(SingleTapBookingView mvpView) {
            mvpView.setTitle(title);
        }
    }

    @Override
    public void showVariants(List<String> snapshots) {
        ShowAvailableVariantsCommand showAvailableVariantsCommand = new ShowAvailableVariantsCommand(snapshots);
        viewCommands.beforeApply(showAvailableVariantsCommand);

        if (hasNotView()) return;

        for (SingleTapBookingView view : views) {
            view.showVariants(snapshots);
        }

        viewCommands.afterApply(showAvailableVariantsCommand);
    }

    public class ShowAvailableVariantsCommand extends ViewCommand<SingleTapBookingView> {
        public final List<String> variants;

        ShowAvailableVariantsCommand(List<String> variants) {
            super("showAvailableVariants", AddToEndSingleStrategy.class);
            this.variants = variants;
        }

        @Override
        public void apply(SingleTapBookingView mvpView) {
            mvpView.showVariants(variants);
        }
    }

    @Override
    public void showLoading() {
        // Loading carries no data, so its command has no fields; under its strategy a later
        // loading call replaces the earlier queued one instead of piling up.
        ShowProgressStateCommand showProgressStateCommand = new ShowProgressStateCommand();
        viewCommands.beforeApply(showProgressStateCommand);

        if (hasNotView()) return;

        for (SingleTapBookingView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showProgressStateCommand);
    }

    public class ShowProgressStateCommand extends ViewCommand<SingleTapBookingView> {
        ShowProgressStateCommand() {
            super("showProgressState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SingleTapBookingView mvpView) {
            mvpView.showLoading();
        }
    }
}
