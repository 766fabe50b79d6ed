/*
 * Mirrors a presenter's calls onto every attached TaxAppRegistrationView and records each one as a
 * command for replay when a view attaches. Each method queues its command through beforeApply,
 * returns if no view is attached, and otherwise calls each view and then afterApply. Tagged pairs
 * for progress, the next-step button and extended wait each keep only their latest show or hide.
 * Error messages use a one-shot command that is dropped after display.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxAppRegistrationViewState extends MvpViewState<TaxAppRegistrationView> implements TaxAppRegistrationView {
    /**
     * Tagged nextStepProgress together with hideNextStepProgress, so only the later call of the
     * pair survives for replay.
     */
    @Override
    public void showNextStepProgress() {
        ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(command);
        // An early return here leaves the command queued without afterApply, so it runs when a
        // view next attaches.
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideNextStepProgress() {
        HideNextStepProgressCommand command = new HideNextStepProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so the message is shown once and not replayed to views that attach after it was
     * shown.
     */
    @Override
    public void showError(String message) {
        DisplayNextStepErrorCommand command = new DisplayNextStepErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Paired with showExtendedWait under the extendedWait tag. Hide then show leaves only the show
     * command to replay.
     */
    @Override
    public void hideExtendedWait() {
        HideExtendedWaitCommand command = new HideExtendedWaitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.hideExtendedWait();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The nextStepButton tag is independent of the other tags, so button state and progress state
     * are replayed separately.
     */
    @Override
    public void showNextStepButton() {
        ShowNextStepButtonCommand command = new ShowNextStepButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.showNextStepButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showExtendedWait() {
        ShowExtendedWaitCommand command = new ShowExtendedWaitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.showExtendedWait();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideNextStepButton() {
        HideNextStepButtonCommand command = new HideNextStepButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppRegistrationView view : views) {
            view.hideNextStepButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * spec. {@link TaxAppRegistrationView#hideExtendedWait()}
     */
    public class HideExtendedWaitCommand extends ViewCommand<TaxAppRegistrationView> {
        /**
         * Uses the same tag as ShowExtendedWaitCommand, so queuing either one evicts the other.
         */
        HideExtendedWaitCommand() {
            super("extendedWait", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.hideExtendedWait();
        }
    }

    /**
     * spec. {@link TaxAppRegistrationView#showExtendedWait()}
     */
    public class ShowExtendedWaitCommand extends ViewCommand<TaxAppRegistrationView> {
        ShowExtendedWaitCommand() {
            super("extendedWait", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.showExtendedWait();
        }
    }

    /**
     * spec. {@link TaxAppRegistrationView#showError(String)}
     */
    public class DisplayNextStepErrorCommand extends ViewCommand<TaxAppRegistrationView> {
        /**
         * Held with the command so replay passes the same text to a newly attached view.
         */
        public final String message;

        DisplayNextStepErrorCommand(String message) {
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * spec. {@link TaxAppRegistrationView#showNextStepProgress()}
     */
    public class ShowNextStepProgressCommand extends ViewCommand<TaxAppRegistrationView> {
        ShowNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.showNextStepProgress();
        }
    }

    /**
     * spec. {@link TaxAppRegistrationView#hideNextStepProgress()}
     */
    public class HideNextStepProgressCommand extends ViewCommand<TaxAppRegistrationView> {
        HideNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.hideNextStepProgress();
        }
    }

    /**
     * spec. {@link TaxAppRegistrationView#showNextStepButton()}
     */
    public class ShowNextStepButtonCommand extends ViewCommand<TaxAppRegistrationView> {
        ShowNextStepButtonCommand() {
            // Shares the nextStepButton tag with HideNextStepButtonCommand, so only the last of
            // the two is kept.
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.showNextStepButton();
        }
    }

    /**
     * spec. {@link TaxAppRegistrationView#hideNextStepButton()}
     */
    public class HideNextStepButtonCommand extends ViewCommand<TaxAppRegistrationView> {
        HideNextStepButtonCommand() {
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppRegistrationView mvpView) {
            mvpView.hideNextStepButton();
        }
    }
}
