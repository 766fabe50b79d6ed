/*
 * Forwards a presenter's calls to every attached TaxAppPermissionsView and records each call as a
 * command so that a view attaching later can be brought up to date. Each method builds its
 * command, queues it through beforeApply, returns early when no view is attached, and otherwise
 * calls the views and then afterApply. Show and hide pairs share a tag, giving three independent
 * slots for progress, the next-step button and the extended-wait button, each holding only its
 * latest state. Errors are one-shot and vanish after they have been shown.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxAppPermissionsViewState extends MvpViewState<TaxAppPermissionsView> implements TaxAppPermissionsView {
    /**
     * Paired with hideNextStepProgress under the nextStepProgress tag. A reattached view sees only
     * the later of the two.
     */
    @Override
    public void showNextStepProgress() {
        ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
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

        for (TaxAppPermissionsView view : views) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses a one-shot command, so the message appears once. It is replayed only if no view had
     * shown it yet.
     */
    @Override
    public void showError(String message) {
        DisplayNextStepErrorCommand command = new DisplayNextStepErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the extendedWaitButton tag with showExtendedWaitButton. For example, show followed by
     * hide leaves only the hide command queued.
     */
    @Override
    public void hideExtendedWaitButton() {
        HideExtendedWaitButtonCommand command = new HideExtendedWaitButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.hideExtendedWaitButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its tag nextStepButton is separate from nextStepProgress, so toggling the button never drops
     * a queued progress command, and the reverse also holds.
     */
    @Override
    public void showNextStepButton() {
        ShowNextStepButtonCommand command = new ShowNextStepButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.showNextStepButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showExtendedWaitButton() {
        ShowExtendedWaitButtonCommand command = new ShowExtendedWaitButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.showExtendedWaitButton();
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

        for (TaxAppPermissionsView view : views) {
            view.hideNextStepButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * spec.{@link TaxAppPermissionsView#hideExtendedWaitButton()}
     */
    public class HideExtendedWaitButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        /**
         * Shares its tag with ShowExtendedWaitButtonCommand, so queuing either one removes the
         * other.
         */
        HideExtendedWaitButtonCommand() {
            super("extendedWaitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.hideExtendedWaitButton();
        }
    }

    /**
     * spec. {@link TaxAppPermissionsView#showExtendedWaitButton()}
     */
    public class ShowExtendedWaitButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        ShowExtendedWaitButtonCommand() {
            super("extendedWaitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showExtendedWaitButton();
        }
    }

    /**
     * spec. {@link TaxAppPermissionsView#showError(String)}
     */
    public class DisplayNextStepErrorCommand extends ViewCommand<TaxAppPermissionsView> {
        /**
         * Captured so the same message reaches a view that attaches before the command has run.
         */
        public final String message;

        DisplayNextStepErrorCommand(String message) {
            // The tag name differs from the method name showError, but only the strategy and tag
            // affect queuing.
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * spec. {@link TaxAppPermissionsView#showNextStepProgress()}
     */
    public class ShowNextStepProgressCommand extends ViewCommand<TaxAppPermissionsView> {
        ShowNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showNextStepProgress();
        }
    }

    /**
     * spec. {@link TaxAppPermissionsView#hideNextStepProgress()}
     */
    public class HideNextStepProgressCommand extends ViewCommand<TaxAppPermissionsView> {
        HideNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.hideNextStepProgress();
        }
    }

    /**
     * spec. {@link TaxAppPermissionsView#showNextStepButton()}
     */
    public class ShowNextStepButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        ShowNextStepButtonCommand() {
            // The nextStepButton tag is reused by HideNextStepButtonCommand so the two replace
            // each other in the queue.
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showNextStepButton();
        }
    }

    /**
     * spec. {@link TaxAppPermissionsView#hideNextStepButton()}
     */
    public class HideNextStepButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        HideNextStepButtonCommand() {
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.hideNextStepButton();
        }
    }
}
