/*
 * Buffers presenter calls for RegistrationStepView: each method wraps its arguments in a command,
 * records it in viewCommands, forwards the call to every attached view, then finishes with
 * afterApply. Recording happens before the hasNotView check, so calls made while no view is
 * attached are kept and replayed when a view attaches. The button title and next-button enable and
 * disable commands use AddToEndSingleStrategy and stay in the replay queue, keeping only the
 * newest command of each class. showMessage uses OneExecutionStateStrategy and is dropped once it
 * has run.
 */
package com.zenberel.delivery.ui.authorization.registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationStepViewState extends MvpViewState<RegistrationStepView> implements RegistrationStepView {
  @Override
  public void setButtonTitle(String text) {
    SetActionButtonTitleCommand command = new SetActionButtonTitleCommand(text);
    viewCommands.beforeApply(command);

    // With no view attached, returning here also skips afterApply, leaving the command queued for
    // the next view that attaches.
    if (hasNotView()) {
      return;
    }

    for(RegistrationStepView view : views) {
      view.setButtonTitle(text);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void disableNextButton() {
    HideActionButtonCommand command = new HideActionButtonCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for(RegistrationStepView view : views) {
      view.disableNextButton();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showMessage(String message) {
    // Under OneExecutionStateStrategy the message reaches attached views once; with none attached
    // it waits in the queue, is shown once to the next view, then is removed.
    OpenRulesScreenCommand command = new OpenRulesScreenCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for(RegistrationStepView view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void enableNextButton() {
    ShowActionButtonCommand command = new ShowActionButtonCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for(RegistrationStepView view : views) {
      view.enableNextButton();
    }

    viewCommands.afterApply(command);
  }

  /**
   * Keeps the title so a view that reattaches gets the latest one reapplied; a newer title command
   * replaces this one in the queue.
   */
  public class SetActionButtonTitleCommand extends ViewCommand<RegistrationStepView> {
    public final String title;

    SetActionButtonTitleCommand(String title) {
      super("setActionButtonTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.setButtonTitle(title);
    }
  }

  public class HideActionButtonCommand extends ViewCommand<RegistrationStepView> {
    HideActionButtonCommand() {
      super("hideActionButton", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.disableNextButton();
    }
  }

  public class OpenRulesScreenCommand extends ViewCommand<RegistrationStepView> {
    public final String text;

    OpenRulesScreenCommand(String text) {
      super("openRulesScreen", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.showMessage(text);
    }
  }

  public class ShowActionButtonCommand extends ViewCommand<RegistrationStepView> {
    ShowActionButtonCommand() {
      super("showActionButton", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.enableNextButton();
    }
  }
}
