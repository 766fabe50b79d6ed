/*
 * Moxy view state for the self-employment completion screen. Each view method wraps its arguments
 * in a ViewCommand, records it in viewCommands and forwards the call to every attached view. It
 * then lets the command's strategy decide whether the command stays queued. A view that attaches
 * later gets the queued commands replayed through each command's apply. Progress and the subsidies
 * warning are tag-based, so only the latest show or hide survives. The error and the stop
 * confirmation run once, and bank details keep only the last call.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SelfEmploymentCompleteViewState extends MvpViewState<SelfEmploymentCompleteView> implements SelfEmploymentCompleteView {
  @Override
  public void showSubsidiesWarning(List<String> subs) {
    ShowSubsidiesWarningCommand showSubsidiesWarningCommand = new ShowSubsidiesWarningCommand(subs);
    // Recorded before the no-view check, so the command is kept for replay even when nothing is
    // attached yet.
    viewCommands.beforeApply(showSubsidiesWarningCommand);

    // With no view attached the method stops here. afterApply is skipped, and the command waits in
    // the queue until a view attaches and it is replayed.
    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.showSubsidiesWarning(subs);
    }

    // Runs only after delivery to live views. Under the tag strategy the command stays queued, so
    // a re-attached view sees the latest warning state.
    viewCommands.afterApply(showSubsidiesWarningCommand);
  }

  @Override
  public void showProgress() {
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    viewCommands.beforeApply(showLoadingCommand);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.showProgress();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public void showBankDetails(String t, String m) {
    // ShowBankRequisitesCommand uses AddToEndSingleStrategy, which drops any earlier command of
    // the same class, so only the last title and details pair is replayed.
    ShowBankRequisitesCommand showBankRequisitesCommand = new ShowBankRequisitesCommand(t, m);
    viewCommands.beforeApply(showBankRequisitesCommand);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.showBankDetails(t, m);
    }

    viewCommands.afterApply(showBankRequisitesCommand);
  }

  @Override
  public void hideSubsidiesWarning() {
    // Queues a ShowSubsidiesInfoCommand, which replays hideSubsidiesWarning. It shares the
    // subsidiesWarning tag with ShowSubsidiesWarningCommand, so a hide replaces a pending warning
    // and vice versa.
    ShowSubsidiesInfoCommand showSubsidiesInfoCommand = new ShowSubsidiesInfoCommand();
    viewCommands.beforeApply(showSubsidiesInfoCommand);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.hideSubsidiesWarning();
    }

    viewCommands.afterApply(showSubsidiesInfoCommand);
  }

  @Override
  public void showError(String e) {
    ShowStopBeingSelfEmployedErrorCommand showStopBeingSelfEmployedErrorCommand = new ShowStopBeingSelfEmployedErrorCommand(e);
    viewCommands.beforeApply(showStopBeingSelfEmployedErrorCommand);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.showError(e);
    }

    // For this one-shot command afterApply removes it from the queue, so an error already shown to
    // a live view is not repeated on re-attach. If no view was attached, the error is replayed
    // once on the next attach and then dropped.
    viewCommands.afterApply(showStopBeingSelfEmployedErrorCommand);
  }

  @Override
  public void hideProgress() {
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    viewCommands.beforeApply(hideProgressCommand);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.hideProgress();
    }

    viewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void showStopConfirmation() {
    ShowStopBeingSelfEmployedConfirmationCommand showStopBeingSelfEmployedConfirmationCommand = new ShowStopBeingSelfEmployedConfirmationCommand();
    viewCommands.beforeApply(showStopBeingSelfEmployedConfirmationCommand);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView v : views) {
      v.showStopConfirmation();
    }

    viewCommands.afterApply(showStopBeingSelfEmployedConfirmationCommand);
  }

    public class ShowStopBeingSelfEmployedErrorCommand extends ViewCommand<SelfEmploymentCompleteView> {
        public final String message;

        ShowStopBeingSelfEmployedErrorCommand(String message) {
            // OneExecutionStateStrategy delivers each call at most once; after that the command is
            // gone from the queue.
            super("showStopBeingSelfEmployedError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.showError(message);
        }
    }

    public class HideProgressCommand extends ViewCommand<SelfEmploymentCompleteView> {
        HideProgressCommand() {
            // Shares the stopProgress tag with ShowLoadingCommand. After showProgress() and then
            // hideProgress() with no view attached, only hideProgress is replayed.
            super("stopProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.hideProgress();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<SelfEmploymentCompleteView>  {
        ShowLoadingCommand() {
            super("stopProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.showProgress();
        }
    }

    public class ShowStopBeingSelfEmployedConfirmationCommand extends ViewCommand<SelfEmploymentCompleteView> {
        ShowStopBeingSelfEmployedConfirmationCommand() {
            // Same one-shot strategy as the error command, so the confirmation is not shown again
            // when the view re-attaches.
            super("showStopBeingSelfEmployedConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.showStopConfirmation();
        }
    }

    public class ShowSubsidiesInfoCommand extends ViewCommand<SelfEmploymentCompleteView> {
        ShowSubsidiesInfoCommand() {
            super("subsidiesWarning", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.hideSubsidiesWarning();
        }
    }

    public class ShowSubsidiesWarningCommand extends ViewCommand<SelfEmploymentCompleteView> {
        public final List<String> subsidies;

        ShowSubsidiesWarningCommand(List<String> subsidies) {
            super("subsidiesWarning", AddToEndSingleTagStrategy.class);
            this.subsidies = subsidies;
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.showSubsidiesWarning(subsidies);
        }
    }

    public class ShowBankRequisitesCommand extends ViewCommand<SelfEmploymentCompleteView> {
        public final String title;
        public final String details;

        ShowBankRequisitesCommand(String title, String details) {
            super("displayBankRequisites", AddToEndSingleStrategy.class);
            this.title = title;
            this.details = details;
        }

        @Override
        public void apply(SelfEmploymentCompleteView view) {
            view.showBankDetails(title, details);
        }
    }
}
