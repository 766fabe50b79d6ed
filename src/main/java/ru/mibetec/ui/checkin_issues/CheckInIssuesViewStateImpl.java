/*
 * Records and forwards every CheckInIssuesView call so that a view attaching later receives the
 * right state. Each method wraps its arguments in a command, lets viewCommands queue it by the
 * command's strategy, forwards the call to every attached view, and then lets the strategy trim
 * the queue. AddToEndSingleStrategy keeps only the newest command of a class,
 * AddToEndSingleTagStrategy only the newest with a given tag, and OneExecutionStateStrategy drops
 * the command once it has run. Commands that share a tag replace each other, so paired calls such
 * as lock and unlock leave only the latest in the queue.
 */
package ru.mibetec.ui.checkin_issues;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.model.fail_delivery.local.CheckinIssue;
import ru.mibetec.model.fail_delivery.local.MelneRenError;

public class CheckInIssuesViewStateImpl extends MvpViewState<CheckInIssuesView>
        implements CheckInIssuesView {
    @Override
    public void showSubmitProgress() {
        ShowSubmitProgressCommand command = new ShowSubmitProgressCommand();
        // Queued before the view check, so the command is kept even when no view is attached and
        // is replayed on the next attach.
        viewCommands.beforeApply(command);

        // With no attached view, nothing is forwarded and afterApply is skipped, which matters for
        // one-shot commands: they stay queued and run on the next attach.
        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.showSubmitProgress();
        }

        // Runs after every view has been called; for this tagged strategy it changes nothing,
        // while one-shot strategies remove their command here.
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyOrderMessage() {
        // One-shot: if no view is attached, the message is shown once on the next attach and then
        // removed from the queue.
        ShowNothingSelectedErrorCommand command = new ShowNothingSelectedErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.showEmptyOrderMessage();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        // Keeps only the newest title: calling setTitle twice while detached replays just the
        // second value.
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void disableSubmitButton() {
        // Shares the submitButton tag with enableSubmitButton, so disable then enable leaves only
        // the enable command queued.
        DisableSubmitButtonCommand command = new DisableSubmitButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.disableSubmitButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void enableSubmitButton() {
        EnableSubmitButtonCommand command = new EnableSubmitButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.enableSubmitButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHeaderAndMessage(CharSequence warningTitle, CharSequence warningMessage) {
        // Stores both texts; a second call replaces the first in the queue because matching is by
        // command class.
        SetWarningCommand command = new SetWarningCommand(warningTitle, warningMessage);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.showHeaderAndMessage(warningTitle, warningMessage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitText(CharSequence title) {
        SetSubmitButtonTitleCommand command = new SetSubmitButtonTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.setSubmitText(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(MelneRenError reason, CharSequence title, CharSequence message) {
        // One-shot command holding the reason and both texts; it is dropped after it runs, so a
        // reattached view does not see the error again.
        ShowSubmitErrorCommand command = new ShowSubmitErrorCommand(reason, title, message);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.showError(reason, title, message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSubmitProgress() {
        // Shares the submitProgress tag with showSubmitProgress: show then hide while detached
        // replays only the hide.
        HideSubmitProgressCommand command = new HideSubmitProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.hideSubmitProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMainContent() {
        // Shares the main tag with showFailDeliveries, so whichever of the two ran last is the
        // only one replayed.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.showMainContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void lockInput() {
        LockInputCommand command = new LockInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.lockInput();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void unlockInput() {
        // Lock and unlock share the lockInput tag, so after lockInput then unlockInput only the
        // unlock is replayed.
        UnlockInputCommand command = new UnlockInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.unlockInput();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean loadingVisible) {
        // Only the latest flag survives: setLoading(true) then setLoading(false) replays false
        // alone.
        SetLoadingVisibleCommand command = new SetLoadingVisibleCommand(loadingVisible);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.setLoading(loadingVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFailDeliveries(List<CheckinIssue> issues) {
        // The list reference is stored as given, and this command replaces any queued
        // showMainContent under the main tag.
        ShowIssuesCommand command = new ShowIssuesCommand(issues);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.showFailDeliveries(issues);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSelectedReturn(CheckinIssue issue) {
        // Keeps only the newest selected issue for replay, since matching is by command class.
        SelectCheckInIssueCommand command = new SelectCheckInIssueCommand(issue);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (CheckInIssuesView mViewState : views) {
            mViewState.setSelectedReturn(issue);
        }

        viewCommands.afterApply(command);
    }

    public class SetTitleCommand extends ViewCommand<CheckInIssuesView> {
        public final String title;

        SetTitleCommand(String title) {
            // The first argument is the tag; AddToEndSingleStrategy matches by class instead, so
            // the tag does not affect which commands are replaced.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.setTitle(title);
        }
    }

    public class ShowMainCommand extends ViewCommand<CheckInIssuesView> {
        ShowMainCommand() {
            // Tag main is also used by ShowIssuesCommand; the tag strategy lets either one replace
            // the other.
            super("main", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.showMainContent();
        }
    }

    public class SelectCheckInIssueCommand extends ViewCommand<CheckInIssuesView> {
        public final CheckinIssue issue;

        SelectCheckInIssueCommand(CheckinIssue issue) {
            super("selectCheckInIssue", AddToEndSingleStrategy.class);
            this.issue = issue;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.setSelectedReturn(issue);
        }
    }

    public class UnlockInputCommand extends ViewCommand<CheckInIssuesView> {
        UnlockInputCommand() {
            // Uses the same lockInput tag as LockInputCommand, which is what makes the two replace
            // each other.
            super("lockInput", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.unlockInput();
        }
    }

    public class LockInputCommand extends ViewCommand<CheckInIssuesView> {
        LockInputCommand() {
            super("lockInput", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.lockInput();
        }
    }

    public class HideSubmitProgressCommand extends ViewCommand<CheckInIssuesView> {
        HideSubmitProgressCommand() {
            super("submitProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.hideSubmitProgress();
        }
    }

    public class SetWarningCommand extends ViewCommand<CheckInIssuesView> {
        public final CharSequence warningTitle;

        public final CharSequence warningMessage;

        SetWarningCommand(CharSequence warningTitle, CharSequence warningMessage) {
            super("setWarning", AddToEndSingleStrategy.class);
            this.warningTitle = warningTitle;
            this.warningMessage = warningMessage;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.showHeaderAndMessage(warningTitle, warningMessage);
        }
    }

    public class ShowIssuesCommand extends ViewCommand<CheckInIssuesView> {
        public final List<CheckinIssue> issues;

        ShowIssuesCommand(List<CheckinIssue> issues) {
            // Holds the list by reference, so later changes to that list show up when the command
            // is replayed.
            super("main", AddToEndSingleTagStrategy.class);
            this.issues = issues;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.showFailDeliveries(issues);
        }
    }

    public class ShowNothingSelectedErrorCommand extends ViewCommand<CheckInIssuesView> {
        ShowNothingSelectedErrorCommand() {
            // Takes no arguments; OneExecutionStateStrategy removes it after it runs once on a
            // view.
            super("showNothingSelectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.showEmptyOrderMessage();
        }
    }

    public class SetLoadingVisibleCommand extends ViewCommand<CheckInIssuesView> {
        public final boolean loadingVisible;

        SetLoadingVisibleCommand(boolean loadingVisible) {
            super("setLoadingVisible", AddToEndSingleStrategy.class);
            this.loadingVisible = loadingVisible;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.setLoading(loadingVisible);
        }
    }

    public class DisableSubmitButtonCommand extends ViewCommand<CheckInIssuesView> {
        DisableSubmitButtonCommand() {
            // The submitButton tag is shared with EnableSubmitButtonCommand, so only the later of
            // the two stays queued.
            super("submitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.disableSubmitButton();
        }
    }

    public class ShowSubmitProgressCommand extends ViewCommand<CheckInIssuesView> {
        ShowSubmitProgressCommand() {
            super("submitProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.showSubmitProgress();
        }
    }

    public class EnableSubmitButtonCommand extends ViewCommand<CheckInIssuesView> {
        EnableSubmitButtonCommand() {
            super("submitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.enableSubmitButton();
        }
    }

    public class SetSubmitButtonTitleCommand extends ViewCommand<CheckInIssuesView> {
        public final CharSequence title;

        SetSubmitButtonTitleCommand(CharSequence title) {
            super("setSubmitButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.setSubmitText(title);
        }
    }

    public class ShowSubmitErrorCommand extends ViewCommand<CheckInIssuesView> {
        public final MelneRenError reason;

        public final CharSequence title;

        public final CharSequence message;

        ShowSubmitErrorCommand(MelneRenError reason, CharSequence title,
        		CharSequence message) {
            // One-shot, unlike the title and warning commands, so an error is shown once rather
            // than replayed on every attach.
            super("showSubmitError", OneExecutionStateStrategy.class);
            this.reason = reason;
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(CheckInIssuesView mViewState) {
            mViewState.showError(reason, title, message);
        }
    }
}
