/*
 * Queues and forwards presenter calls for RegistrationFormView, so a view that attaches later
 * still receives the calls it missed. Every method follows the same sequence: wrap the arguments
 * in a command, record it with viewCommands.beforeApply, return early if no view is attached, call
 * every attached view, then run viewCommands.afterApply. Step display and progress show and hide
 * use AddToEndSingleStrategy and stay in the replay queue. Errors, success, showForm and closing
 * use OneExecutionStateStrategy and are delivered only once. The commands' public fields keep the
 * arguments they replay.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationField;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.model.network.Consts;

public class RegistrationViewState extends MvpViewState<RegistrationFormView> implements
    RegistrationFormView {
  @Override
  public void showStep(FormStep registrationStep, boolean showKeyboard) {
    // Both the step and the keyboard flag are captured, so a view that attaches later receives the
    // same step with the same flag.
    DisplayRegistrationStepCommand command = new DisplayRegistrationStepCommand(registrationStep, showKeyboard);
    viewCommands.beforeApply(command);

    // With no view attached the command stays queued; AddToEndSingleStrategy keeps only the newest
    // command of this class, so only the latest step is replayed.
    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showStep(registrationStep, showKeyboard);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showSuccess() {
    // Delivered once: if no view is attached, the success command waits in the queue and is
    // removed after its first delivery.
    OpenProfileScreenCommand command = new OpenProfileScreenCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showSuccess();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideProgress() {
    // Show and hide are separate command classes, each kept once. For example, showProgress then
    // hideProgress leaves display then hide in the queue, so a reattached view ends with progress
    // hidden.
    HideRegistrationProgressCommand command = new HideRegistrationProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showNetworkError(Consts.Errors errors) {
    // Delivered once through OneExecutionStateStrategy; a network error raised while detached is
    // shown to the next attached view and then removed.
    DisplayErrorsCommand command = new DisplayErrorsCommand(errors);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showNetworkError(errors);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showErrorMessage(String errorMessage) {
    DisplayErrorMessageCommand command = new DisplayErrorMessageCommand(errorMessage);
    viewCommands.beforeApply(command);

    // Returning here skips afterApply, so this one-shot command stays queued and is removed only
    // after a view has received it.
    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showErrorMessage(errorMessage);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showValidationError(RegistrationField.ValidationError validationError) {
    // The ValidationError reference is stored in the command and replayed once to the next
    // attached view if none is present now.
    DisplayValidationErrorCommand command = new DisplayValidationErrorCommand(validationError);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showValidationError(validationError);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress() {
    DisplayRegistrationProgressCommand command = new DisplayRegistrationProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showForm() {
    // The queued command replays showForm, and only once, because it uses
    // OneExecutionStateStrategy.
    HideKeyboardCommand command = new HideKeyboardCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.showForm();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void closeScreen() {
    // Closing is delivered once; if it is requested while detached, the next view to attach
    // receives closeScreen when the queue is replayed.
    CloseRegistrationFormCommand command = new CloseRegistrationFormCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RegistrationFormView view : this.views) {
      view.closeScreen();
    }

    viewCommands.afterApply(command);
  }

  /**
   * A new step command replaces the earlier one in the queue rather than piling up, so replay
   * shows one step, not the history.
   */
  public class DisplayRegistrationStepCommand extends ViewCommand<RegistrationFormView> {
    public final FormStep step;
    public final boolean showKeyboard;

    DisplayRegistrationStepCommand(FormStep step, boolean showKeyboard) {
      super("displayRegistrationStep", AddToEndSingleStrategy.class);
      this.step = step;
      this.showKeyboard = showKeyboard;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showStep(this.step, this.showKeyboard);
    }
  }

  public class DisplayRegistrationProgressCommand extends ViewCommand<RegistrationFormView> {
    DisplayRegistrationProgressCommand() {
      super("displayRegistrationProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showProgress();
    }
  }

  public class HideRegistrationProgressCommand extends ViewCommand<RegistrationFormView> {
    HideRegistrationProgressCommand() {
      super("hideRegistrationProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.hideProgress();
    }
  }

  /**
   * Carries the message text until apply hands it to showErrorMessage; it is not kept after that
   * first delivery.
   */
  public class DisplayErrorMessageCommand extends ViewCommand<RegistrationFormView> {
    public final String message;

    DisplayErrorMessageCommand(String message) {
      super("displayRegistrationError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showErrorMessage(this.message);
    }
  }

  public class DisplayValidationErrorCommand extends ViewCommand<RegistrationFormView> {
    public final RegistrationField.ValidationError error;

    DisplayValidationErrorCommand(RegistrationField.ValidationError validationError) {
      super("displayRegistrationError", OneExecutionStateStrategy.class);
      this.error = validationError;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showValidationError(this.error);
    }
  }

  public class HideKeyboardCommand extends ViewCommand<RegistrationFormView> {
    HideKeyboardCommand() {
      super("hideKeyboard", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showForm();
    }
  }

  public class CloseRegistrationFormCommand extends ViewCommand<RegistrationFormView> {
    CloseRegistrationFormCommand() {
      super("closeRegistrationForm", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.closeScreen();
    }
  }

  public class DisplayErrorsCommand extends ViewCommand<RegistrationFormView> {
    public final Consts.Errors errors;

    DisplayErrorsCommand(Consts.Errors errors) {
      super("displayRegistrationError", OneExecutionStateStrategy.class);
      this.errors = errors;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showNetworkError(this.errors);
    }
  }

  public class OpenProfileScreenCommand extends ViewCommand<RegistrationFormView> {
    OpenProfileScreenCommand() {
      super("openProfileScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showSuccess();
    }
  }
}
