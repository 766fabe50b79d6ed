/*
 * Sits between a presenter and its attached GovernmentSubsidiesView instances, forwarding each
 * view call while also recording it as a command in a queue. Every method follows one order: build
 * the command, let beforeApply place it in the queue under its strategy, stop if no view is
 * attached, otherwise call each view and then afterApply. The queue is replayed into a view when
 * one attaches, so the strategies decide what survives. Tagged commands leave only the latest one
 * per tag, and one-shot commands drop out once shown.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * spec. {@link GovernmentSubsidiesView}
 */
public class GovernmentSubsidiesViewState extends MvpViewState<GovernmentSubsidiesView> implements GovernmentSubsidiesView {
    /**
     * Unlike the tagged commands below, no other command in this class can displace this one, so
     * once issued it stays queued and replays on every attach.
     */
    @Override
    public void hideRegistrationSteps() {
        // Under AddToEndSingleStrategy the next command of the same class replaces this one in the
        // queue.
        HideRegistrationStepsCommand command = new HideRegistrationStepsCommand();
        viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, so the command just waits in
        // the queue for the next attach; the same holds in every method here.
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.hideRegistrationSteps();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the nextStepProgress tag with hideNextStepProgress, so only whichever of the two ran
     * last is kept. Calling show and then hide leaves just the hide command to replay.
     */
    @Override
    public void showNextStepProgress() {
        ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMustSelectSubsidiesError() {
        // Under OneExecutionStateStrategy it stays queued until a view has run it, then afterApply
        // removes it, so the error does not repeat on reattach. If no view is attached, it runs on the next attach.
        DisplayMustSelectSubsidiesErrorCommand command = new DisplayMustSelectSubsidiesErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showMustSelectSubsidiesError();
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

        for (GovernmentSubsidiesView view : views) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The message travels inside the command, so a view that attaches later still gets the same
     * text. Being one-shot, the command is removed after a view has shown it.
     */
    @Override
    public void showNextStepError(String message) {
        DisplayNextStepErrorCommand command = new DisplayNextStepErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showNextStepError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The loading, error and list commands all use the subsidies tag, so the three form one slot.
     * For example, showSubsidiesProgress followed by showSubsidies leaves only the list command,
     * and a view attaching afterwards sees the list without a spinner.
     */
    @Override
    public void showSubsidiesProgress() {
        ShowSubsidiesLoadingCommand command = new ShowSubsidiesLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showSubsidiesProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replaces any pending loading or list command under the subsidies tag. Unlike
     * showNextStepError, this error is replayed on every attach until another subsidies command
     * replaces it.
     */
    @Override
    public void showSubsidiesError(Throwable error) {
        ShowSubsidiesErrorCommand command = new ShowSubsidiesErrorCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showSubsidiesError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list replaces any loading or error command still queued, so after a successful load a
     * reattached view gets only the list.
     */
    @Override
    public void showSubsidies(List<? extends BaseListAdapter> subsidies) {
        ShowSubsidiesCommand command = new ShowSubsidiesCommand(subsidies);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showSubsidies(subsidies);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot like the error commands, so the warnings reach a view once and are not replayed
     * after that.
     */
    @Override
    public void showWarnings(List<String> warnings) {
        DisplaySubsidiesDangerWarningCommand command = new DisplaySubsidiesDangerWarningCommand(warnings);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showWarnings(warnings);
        }

        viewCommands.afterApply(command);
    }

    /**
     * spec. {@link GovernmentSubsidiesView#hideRegistrationSteps()}
     */
    public class HideRegistrationStepsCommand extends ViewCommand<GovernmentSubsidiesView> {
        /**
         * The first argument is the tag and the second is the strategy class that beforeApply uses
         * to arrange the queue around this command.
         */
        HideRegistrationStepsCommand() {
            super("hideRegistrationSteps", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.hideRegistrationSteps();
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showNextStepProgress()}
     */
    public class ShowNextStepProgressCommand extends ViewCommand<GovernmentSubsidiesView> {
        ShowNextStepProgressCommand() {
            // Replacement here is decided by the tag string rather than the class, which is why
            // HideNextStepProgressCommand passes the same "nextStepProgress".
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showNextStepProgress();
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showMustSelectSubsidiesError()}
     */
    public class DisplayMustSelectSubsidiesErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        DisplayMustSelectSubsidiesErrorCommand() {
            super("displayMustSelectSubsidiesError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showMustSelectSubsidiesError();
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#hideNextStepProgress()}
     */
    public class HideNextStepProgressCommand extends ViewCommand<GovernmentSubsidiesView> {
        HideNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.hideNextStepProgress();
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showNextStepError(String)}
     */
    public class DisplayNextStepErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        /**
         * Stored so that replay after a later attach passes the same text to the view.
         */
        public final String message;

        DisplayNextStepErrorCommand(String message) {
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showNextStepError(message);
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showSubsidiesProgress()}
     */
    public class ShowSubsidiesLoadingCommand extends ViewCommand<GovernmentSubsidiesView> {
        ShowSubsidiesLoadingCommand() {
            super("subsidies", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showSubsidiesProgress();
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showSubsidiesError(Throwable)}
     */
    public class ShowSubsidiesErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final Throwable error;

        ShowSubsidiesErrorCommand(Throwable error) {
            super("subsidies", AddToEndSingleTagStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showSubsidiesError(error);
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showSubsidies(List)}
     */
    public class ShowSubsidiesCommand extends ViewCommand<GovernmentSubsidiesView> {
        /**
         * Holds the very list object the presenter passed in, and that object is what a replay
         * hands to the view.
         */
        public final List<? extends BaseListAdapter> subsidies;

        ShowSubsidiesCommand(List<? extends BaseListAdapter> subsidies) {
            super("subsidies", AddToEndSingleTagStrategy.class);
            this.subsidies = subsidies;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showSubsidies(subsidies);
        }
    }

    /**
     * spec. {@link GovernmentSubsidiesView#showWarnings(List)}
     */
    public class DisplaySubsidiesDangerWarningCommand extends ViewCommand<GovernmentSubsidiesView> {
        /**
         * Kept with the command so a view attaching before the command has run still receives
         * these warnings.
         */
        public final List<String> warnings;

        DisplaySubsidiesDangerWarningCommand(List<String> warnings) {
            super("displaySubsidiesDangerWarning", OneExecutionStateStrategy.class);
            this.warnings = warnings;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showWarnings(warnings);
        }
    }
}
