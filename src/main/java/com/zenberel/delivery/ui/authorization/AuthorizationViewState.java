/*
 * Moxy view state for the authorization flow: each progress call becomes a command that is queued
 * and forwarded to every attached view, and the queue is replayed to views attached later.
 */
package com.zenberel.delivery.ui.authorization;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class AuthorizationViewState extends MvpViewState<AuthorizationFlowView> implements AuthorizationFlowView {

  @Override
  public void showProgress() {
    ShowInitialLoadingProgressCommand command = new ShowInitialLoadingProgressCommand();
    // beforeApply lets AddToEndSingleStrategy drop any earlier command of this class and append
    // this one. It runs before the view check, so the command is kept even with no view attached.
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AuthorizationFlowView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideProgress() {
    HideInitialLoadingProgressCommand command = new HideInitialLoadingProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AuthorizationFlowView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  /**
   * Show and hide are separate classes, so both can stay queued. After show, hide, show, the queue
   * holds hide then show, and replay ends on show.
   */
  public class ShowInitialLoadingProgressCommand extends ViewCommand<AuthorizationFlowView> {
    ShowInitialLoadingProgressCommand() {
      super("showInitialLoadingProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AuthorizationFlowView view) {
      view.showProgress();
    }
  }

  public class HideInitialLoadingProgressCommand extends ViewCommand<AuthorizationFlowView> {
    HideInitialLoadingProgressCommand() {
      super("hideInitialLoadingProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AuthorizationFlowView view) {
      view.hideProgress();
    }
  }

}
