/*
 * Moxy view state for the phone-number step: each NumberView call is wrapped in a command, queued
 * through its strategy, then forwarded to every attached view, and the queue is replayed to any
 * view attached later. Every command here uses AddToEndSingleStrategy, so the queue holds at most
 * one command of each class, with the newest moved to the end.
 */
package com.zenberel.delivery.ui.authorization.number;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class NumberViewState extends MvpViewState<NumberView> implements NumberView {

  @Override
  public void showEula(String eulaText) {
    // The command keeps eulaText for replay. beforeApply runs before the view check, so text set
    // while no view is attached still reaches the next one.
    SetEulaTextCommand command = new SetEulaTextCommand(eulaText);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.showEula(eulaText);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setPhoneNumber(String number) {
    SetPhoneNumberCommand command = new SetPhoneNumberCommand(number);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.setPhoneNumber(number);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setNextEnabled(boolean enabled) {
    // Only the latest flag survives in the queue; for example, false then true leaves a single
    // command holding true.
    SetNextStepEnabledCommand command = new SetNextStepEnabledCommand(enabled);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.setNextEnabled(enabled);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress() {
    // Show and hide progress are different classes, so both may stay queued. Replay follows queue
    // order, so the later of the two wins.
    ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideProgress() {
    HideNextStepProgressCommand command = new HideNextStepProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(String error) {
    // showError then clearError queues the failure command and then the hide command, so a
    // reattached view shows the message and immediately clears it. A later showError moves its
    // command behind the hide one again.
    ShowRequestVerificationFailureCommand command = new ShowRequestVerificationFailureCommand(error);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.showError(error);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void clearError() {
    HideRequestVerificationFailureCommand command = new HideRequestVerificationFailureCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (NumberView view : views) {
      view.clearError();
    }

    viewCommands.afterApply(command);
  }

  /**
   * The public final field exposes the queued argument. apply calls the same NumberView method the
   * view-state method forwarded to, so replay repeats the original call.
   */
  public class SetEulaTextCommand extends ViewCommand<NumberView> {
    public final String eulaText;

    SetEulaTextCommand(String eulaText) {
      super("setEulaText", AddToEndSingleStrategy.class);
      this.eulaText = eulaText;
    }

    @Override
    public void apply(NumberView view) {
      view.showEula(eulaText);
    }
  }

  public class SetPhoneNumberCommand extends ViewCommand<NumberView> {
    public final String phoneNumber;

    SetPhoneNumberCommand(String phoneNumber) {
      super("setPhoneNumber", AddToEndSingleStrategy.class);
      this.phoneNumber = phoneNumber;
    }

    @Override
    public void apply(NumberView view) {
      view.setPhoneNumber(phoneNumber);
    }
  }

  public class SetNextStepEnabledCommand extends ViewCommand<NumberView> {
    public final boolean enabled;

    SetNextStepEnabledCommand(boolean enabled) {
      super("setNextStepEnabled", AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(NumberView view) {
      view.setNextEnabled(enabled);
    }
  }

  public class ShowNextStepProgressCommand extends ViewCommand<NumberView> {
    ShowNextStepProgressCommand() {
      super("showNextStepProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(NumberView view) {
      view.showProgress();
    }
  }

  public class HideNextStepProgressCommand extends ViewCommand<NumberView> {
    HideNextStepProgressCommand() {
      super("hideNextStepProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(NumberView view) {
      view.hideProgress();
    }
  }

  /**
   * The message is stored as given, null included, and passed unchanged to showError on replay.
   */
  public class ShowRequestVerificationFailureCommand extends ViewCommand<NumberView> {
    public final String message;

    ShowRequestVerificationFailureCommand(String message) {
      super("showRequestVerificationFailure", AddToEndSingleStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(NumberView view) {
      view.showError(message);
    }
  }

  public class HideRequestVerificationFailureCommand extends ViewCommand<NumberView> {
    HideRequestVerificationFailureCommand() {
      super("hideRequestVerificationFailure", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(NumberView view) {
      view.clearError();
    }
  }

}
