/*
 * Records every call a presenter makes on VerifyView as a Moxy command, forwards it to each
 * attached view, and keeps it in the command queue so views that attach later receive the retained
 * state. Each interface method builds its command and lets the queue's strategy update the queue
 * through beforeApply. It then returns early when no view is attached; otherwise it calls the same
 * method on every view and finally calls afterApply. The progress, verification error, phone body
 * and call option commands use AddToEndSingleStrategy and stay queued for replay. The resend
 * timeout and send code error commands use OneExecutionStateStrategy and are delivered once.
 */
package com.zenberel.delivery.ui.authorization.verify;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy viewstate for the {@link VerifyView}.
 */
public class VerifyViewState extends MvpViewState<VerifyView> implements VerifyView {

    @Override
    public void hideVerifyProgress() {HideNextStepProgressCommand hideNextStepProgressCommand = new HideNextStepProgressCommand();
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached and is replayed when a view attaches.
        this.viewCommands.beforeApply(hideNextStepProgressCommand);

        // Returning here also skips afterApply, so a one-shot command stays queued until a view
        // attaches to receive it.
        if(this.hasNotView()) {
            return;
        }

        // The raw Iterator needs the cast below; views holds every currently attached VerifyView,
        // and each one receives the call.
        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).hideVerifyProgress();
        }

        // afterApply lets the strategy act after delivery; under AddToEndSingleStrategy the
        // command stays queued, so a re-attached view hides the progress again.
        this.viewCommands.afterApply(hideNextStepProgressCommand);
    }

    @Override
    public void showVerifyProgress() {ShowNextStepProgressCommand showNextStepProgressCommand = new ShowNextStepProgressCommand();
        // Show and hide progress are separate command classes, and AddToEndSingleStrategy keeps
        // the latest of each. After show, hide, show, the queue holds hide then show, so a
        // re-attached view replays both and ends with the progress visible.
        this.viewCommands.beforeApply(showNextStepProgressCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).showVerifyProgress();
        }

        this.viewCommands.afterApply(showNextStepProgressCommand);
    }

    @Override
    public void hideSendCodeProgress() {
      // Hiding the resend progress uses the same strategy as showing it, so whichever of the two
      // was called last is replayed last.
      HideResendCodeProgressCommand hideResendCodeProgressCommand = new HideResendCodeProgressCommand();
        this.viewCommands.beforeApply(hideResendCodeProgressCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).hideSendCodeProgress();
        }

        this.viewCommands.afterApply(hideResendCodeProgressCommand);
    }

    @Override
    public void showSendCodeProgress() {
      ShowResendCodeProgressCommand showResendCodeProgressCommand = new ShowResendCodeProgressCommand();
        this.viewCommands.beforeApply(showResendCodeProgressCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).showSendCodeProgress();
        }

        this.viewCommands.afterApply(showResendCodeProgressCommand);
    }

    @Override
    public void resetCodeState() {
      // resetCodeState is carried by HideRequestVerificationFailureCommand, whose apply calls
      // resetCodeState; it is queued apart from the verify error command, so a replay applies the
      // error and the reset in the order they last occurred.
      HideRequestVerificationFailureCommand hideRequestVerificationFailureCommand = new HideRequestVerificationFailureCommand();
        this.viewCommands.beforeApply(hideRequestVerificationFailureCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).resetCodeState();
        }

        this.viewCommands.afterApply(hideRequestVerificationFailureCommand);
    }

    @Override
    public void setCallOptionVisible(boolean visible) {
      // The boolean is stored in the command as enabled and passed back to setCallOptionVisible;
      // calling with true then false leaves a single queued command holding false.
      SetNextStepEnabledCommand setNextStepEnabledCommand = new SetNextStepEnabledCommand(visible);
        this.viewCommands.beforeApply(setNextStepEnabledCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).setCallOptionVisible(visible);
        }

        this.viewCommands.afterApply(setNextStepEnabledCommand);
    }

    @Override
    public void showSendCodeError(String error) {ShowCodeSentErrorCommand showCodeSentErrorCommand = new ShowCodeSentErrorCommand(error);
        // Under OneExecutionStateStrategy the error reaches the views attached now, or the first
        // view to attach if none is, and is then dropped so it is not shown again.
        this.viewCommands.beforeApply(showCodeSentErrorCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).showSendCodeError(error);
        }

        this.viewCommands.afterApply(showCodeSentErrorCommand);
    }

    @Override
    public void showResendTimeout( String message) {ShowResendTimeoutMessageCommand showResendTimeoutMessageCommand = new ShowResendTimeoutMessageCommand(message);
        // Like the send code error, the timeout message is one-shot; two calls made before any
        // view attaches leave both messages queued, because this strategy does not replace earlier
        // commands.
        this.viewCommands.beforeApply(showResendTimeoutMessageCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).showResendTimeout(message);
        }

        this.viewCommands.afterApply(showResendTimeoutMessageCommand);
    }

    @Override
    public void showVerifyError(String text) {ShowRequestVerificationFailureCommand showRequestVerificationFailureCommand = new ShowRequestVerificationFailureCommand(text);
        // Only the latest verify error text is replayed; a null text is passed through unchanged.
        this.viewCommands.beforeApply(showRequestVerificationFailureCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).showVerifyError(text);
        }

        this.viewCommands.afterApply(showRequestVerificationFailureCommand);
    }

    @Override
    public void showVerifyBody(String phoneNumberBody) {SetPhoneNumberBodyCommand setPhoneNumberBodyCommand = new SetPhoneNumberBodyCommand(phoneNumberBody);
        // The phone body is retained, so a view that re-attaches shows the same number without the
        // presenter sending it again.
        this.viewCommands.beforeApply(setPhoneNumberBodyCommand);

        if(this.hasNotView()) {
            return;
        }

        Iterator viewIterator = this.views.iterator();

        while(viewIterator.hasNext()) {
            ((VerifyView)viewIterator.next()).showVerifyBody(phoneNumberBody);
        }

        this.viewCommands.afterApply(setPhoneNumberBodyCommand);
    }

    /**
     * Command behind showVerifyError; the first constructor argument is its tag, and the strategy
     * class decides how the queue treats repeats.
     */
    public class ShowRequestVerificationFailureCommand extends ViewCommand<VerifyView> {
        public final String message;

        ShowRequestVerificationFailureCommand(String message) {
            super("showRequestVerificationFailure", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.showVerifyError(this.message);
        }
    }

    public class HideRequestVerificationFailureCommand extends ViewCommand<VerifyView> {
        HideRequestVerificationFailureCommand() {
            super("hideRequestVerificationFailure", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.resetCodeState();
        }
    }

    /**
     * Carries the message for showResendTimeout; it is removed from the queue once applied.
     */
    public class ShowResendTimeoutMessageCommand extends ViewCommand<VerifyView> {
        public final String message;

        ShowResendTimeoutMessageCommand(String message) {
            super("showResendTimeoutMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.showResendTimeout(this.message);
        }
    }

    public class ShowCodeSentErrorCommand extends ViewCommand<VerifyView> {
        public final String message;

        ShowCodeSentErrorCommand(String message) {
            super("showCodeSentError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.showSendCodeError(this.message);
        }
    }

    public class SetPhoneNumberBodyCommand extends ViewCommand<VerifyView> {
        public final String phoneNumberBody;

        SetPhoneNumberBodyCommand(String phoneNumberBody) {
            super("setPhoneNumberBody", AddToEndSingleStrategy.class);
            this.phoneNumberBody = phoneNumberBody;
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.showVerifyBody(this.phoneNumberBody);
        }
    }

    /**
     * Its field is named enabled, but its only effect is a call to setCallOptionVisible.
     */
    public class SetNextStepEnabledCommand extends ViewCommand<VerifyView> {
        public final boolean enabled;

        SetNextStepEnabledCommand(boolean enabled) {
            super("setNextStepEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.setCallOptionVisible(this.enabled);
        }
    }

    public class ShowResendCodeProgressCommand extends ViewCommand<VerifyView> {
        ShowResendCodeProgressCommand() {
            super("showResendCodeProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.showSendCodeProgress();
        }
    }

    public class HideResendCodeProgressCommand extends ViewCommand<VerifyView> {
        HideResendCodeProgressCommand() {
            super("hideResendCodeProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.hideSendCodeProgress();
        }
    }

    public class ShowNextStepProgressCommand extends ViewCommand<VerifyView> {
        ShowNextStepProgressCommand() {
            super("showNextStepProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.showVerifyProgress();
        }
    }

    public class HideNextStepProgressCommand extends ViewCommand<VerifyView> {
        HideNextStepProgressCommand() {
            super("hideNextStepProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VerifyView mvpView) {
            mvpView.hideVerifyProgress();
        }
    }
}
