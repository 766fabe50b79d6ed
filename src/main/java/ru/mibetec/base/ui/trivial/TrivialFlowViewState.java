package ru.mibetec.base.ui.trivial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of TrivialFlowView. Both commands run once and are not replayed to a view that
 * attaches later.
 */
public class TrivialFlowViewState extends MvpViewState<TrivialFlowView> implements TrivialFlowView {
  @Override
  public void finishFlow() {
    FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
    viewCommands.beforeApply(finishFlowCommand);

    if (hasNotView()) return;

    for (TrivialFlowView v : views) {
      v.finishFlow();
    }

    viewCommands.afterApply(finishFlowCommand);
  }

  @Override
  public void dismiss() {
    DismissCommand dismissCommand = new DismissCommand();
    viewCommands.beforeApply(dismissCommand);

    if (hasNotView()) return;

    for (TrivialFlowView v : views) {
      v.dismiss();
    }

    viewCommands.afterApply(dismissCommand);
  }

  public class FinishFlowCommand extends ViewCommand<TrivialFlowView> {
    FinishFlowCommand() {
      super("finishFlow", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(TrivialFlowView mvpView) {
      mvpView.finishFlow();
    }
  }

  public class DismissCommand extends ViewCommand<TrivialFlowView> {
    DismissCommand() {
      super("dismiss", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(TrivialFlowView mvpView) {
      mvpView.dismiss();
    }
  }
}
