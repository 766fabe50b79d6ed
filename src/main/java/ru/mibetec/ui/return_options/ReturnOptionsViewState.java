/*
 * Records each call on the return-options view as a Moxy command and forwards it to every attached
 * view, so a view that attaches later or is recreated gets the kept commands replayed. Each
 * interface method builds its command and lets the command's strategy update the queue in
 * viewCommands.beforeApply. It stops there when no view is attached; otherwise it calls the same
 * method on each view and then calls afterApply. The nested command classes carry the call's
 * arguments, a tag and a strategy class, and their apply methods make the same view call again on
 * replay. Show/hide and lock/unlock pairs share one tag, so only the later call of a pair stays in
 * the queue.
 */
package ru.mibetec.ui.return_options;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.model.fail_delivery.local.MelneRenError;

public class ReturnOptionsViewState extends MvpViewState<ReturnOptionsView> implements ReturnOptionsView {
  /**
   * Queued under AddToEndSingleStrategy, so a second setTitle replaces the first in the queue, and
   * a replayed view receives only the latest title.
   */
  @Override
  public void setTitle(String title) {
    SetTitleCommand mSetTitleCommand = new SetTitleCommand(title);
    // beforeApply has to run before the view check, because that is what keeps the command for
    // replay while no view is attached; placing it after the early return would lose every call
    // made while detached.
    viewCommands.beforeApply(mSetTitleCommand);

    // With no view attached, the command lives only in the queue and afterApply is skipped; the
    // view receives it through apply when it attaches.
    if (hasNotView()) {
      return;
    }

    // Calls the view method directly instead of going through the command's apply, which makes the
    // same call.
    for (ReturnOptionsView view : views) {
      view.setTitle(title);
    }

    // afterApply runs only after delivery. AddToEndSingle and AddToEndSingleTag leave the queue
    // unchanged here, while OneExecutionStateStrategy uses this step to drop the command it just
    // delivered.
    viewCommands.afterApply(mSetTitleCommand);
  }

  /**
   * Wrapped in SetAddressAndTimeSectionTitleCommand, whose apply calls setDeliveryHint again, so
   * the newest text replaces the older one in the queue.
   */
  @Override
  public void setDeliveryHint(CharSequence text) {
    SetAddressAndTimeSectionTitleCommand mSetAddressAndTimeSectionTitleCommand = new SetAddressAndTimeSectionTitleCommand(text);
    viewCommands.beforeApply(mSetAddressAndTimeSectionTitleCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setDeliveryHint(text);
    }

    viewCommands.afterApply(mSetAddressAndTimeSectionTitleCommand);
  }

  /**
   * Tagged addressAndTimeSection, the same tag used by showAddressAndTimeSection, so only
   * whichever of the two ran last is kept. Example: show followed by hide leaves one
   * HideAddressAndTimeSectionCommand queued, and a reattached view comes back with the section
   * hidden.
   */
  @Override
  public void hideAddressAndTimeSection() {
    HideAddressAndTimeSectionCommand mHideAddressAndTimeSectionCommand = new HideAddressAndTimeSectionCommand();
    viewCommands.beforeApply(mHideAddressAndTimeSectionCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.hideAddressAndTimeSection();
    }

    viewCommands.afterApply(mHideAddressAndTimeSectionCommand);
  }

  /**
   * Only the latest address hint is kept for replay.
   */
  @Override
  public void setAddressHint(CharSequence text) {
    SetAddressHintCommand mSetAddressHintCommand = new SetAddressHintCommand(text);
    viewCommands.beforeApply(mSetAddressHintCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAddressHint(text);
    }

    viewCommands.afterApply(mSetAddressHintCommand);
  }

  /**
   * Only the most recent error text passed here is replayed to a newly attached view.
   */
  @Override
  public void setAddressError(CharSequence text) {
    SetAddressErrorCommand mSetAddressErrorCommand = new SetAddressErrorCommand(text);
    viewCommands.beforeApply(mSetAddressErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAddressError(text);
    }

    viewCommands.afterApply(mSetAddressErrorCommand);
  }

  /**
   * Shares the takingSection tag with showTakingSection, so a reattached view gets only the last
   * visibility call of that pair.
   */
  @Override
  public void hideTakingSection() {
    HideTakingSectionCommand mHideTakingSectionCommand = new HideTakingSectionCommand();
    viewCommands.beforeApply(mHideTakingSectionCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.hideTakingSection();
    }

    viewCommands.afterApply(mHideTakingSectionCommand);
  }

  /**
   * The command holds this CurrencyFormatUtils reference itself, so replay hands the view the same
   * formatter object that was passed here.
   */
  @Override
  public void setAmountFormatter(CurrencyFormatUtils currencyFormat) {
    SetTakingCurrencyFormatCommand mSetTakingCurrencyFormatCommand = new SetTakingCurrencyFormatCommand(currencyFormat);
    viewCommands.beforeApply(mSetTakingCurrencyFormatCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAmountFormatter(currencyFormat);
    }

    viewCommands.afterApply(mSetTakingCurrencyFormatCommand);
  }

  /**
   * A new address text replaces the queued one, so replay shows the latest address.
   */
  @Override
  public void setAddressText(CharSequence text) {
    SetAddressCommand mSetAddressCommand = new SetAddressCommand(text);
    viewCommands.beforeApply(mSetAddressCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAddressText(text);
    }

    viewCommands.afterApply(mSetAddressCommand);
  }

  /**
   * Carried by SetTakingSectionTitleCommand; repeated calls leave one queued command with the
   * newest text.
   */
  @Override
  public void setAmountHint(CharSequence text) {
    SetTakingSectionTitleCommand mSetTakingSectionTitleCommand = new SetTakingSectionTitleCommand(text);
    viewCommands.beforeApply(mSetTakingSectionTitleCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAmountHint(text);
    }

    viewCommands.afterApply(mSetTakingSectionTitleCommand);
  }

  /**
   * Counterpart of hideAddressAndTimeSection under the shared addressAndTimeSection tag. Example:
   * hide followed by show leaves only ShowAddressAndTimeSectionCommand in the queue.
   */
  @Override
  public void showAddressAndTimeSection() {
    ShowAddressAndTimeSectionCommand mShowAddressAndTimeSectionCommand = new ShowAddressAndTimeSectionCommand();
    viewCommands.beforeApply(mShowAddressAndTimeSectionCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.showAddressAndTimeSection();
    }

    viewCommands.afterApply(mShowAddressAndTimeSectionCommand);
  }

  /**
   * Carried by SetTakingHintCommand, whose apply calls setTimeHint, and only the newest text is
   * kept.
   */
  @Override
  public void setTimeHint(CharSequence text) {
    SetTakingHintCommand mSetTakingHintCommand = new SetTakingHintCommand(text);
    viewCommands.beforeApply(mSetTakingHintCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setTimeHint(text);
    }

    viewCommands.afterApply(mSetTakingHintCommand);
  }

  /**
   * Carried by SetTakingErrorCommand; only the latest amount error is replayed.
   */
  @Override
  public void setAmountError(CharSequence text) {
    SetTakingErrorCommand mSetTakingErrorCommand = new SetTakingErrorCommand(text);
    viewCommands.beforeApply(mSetTakingErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAmountError(text);
    }

    viewCommands.afterApply(mSetTakingErrorCommand);
  }

  /**
   * Only the latest time error text is kept for replay.
   */
  @Override
  public void setTimeError(CharSequence text) {
    SetTimeErrorCommand mSetTimeErrorCommand = new SetTimeErrorCommand(text);
    viewCommands.beforeApply(mSetTimeErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setTimeError(text);
    }

    viewCommands.afterApply(mSetTimeErrorCommand);
  }

  /**
   * Counterpart of hideTakingSection under the takingSection tag; whichever of the two ran last
   * decides the state a reattached view gets.
   */
  @Override
  public void showTakingSection() {
    ShowTakingSectionCommand mShowTakingSectionCommand = new ShowTakingSectionCommand();
    viewCommands.beforeApply(mShowTakingSectionCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.showTakingSection();
    }

    viewCommands.afterApply(mShowTakingSectionCommand);
  }

  /**
   * Carried by SetSubmitButtonTitleCommand, whose apply calls setToolbarTitle, and the newest text
   * replaces the older one.
   */
  @Override
  public void setToolbarTitle(CharSequence text) {
    SetSubmitButtonTitleCommand mSetSubmitButtonTitleCommand = new SetSubmitButtonTitleCommand(text);
    viewCommands.beforeApply(mSetSubmitButtonTitleCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setToolbarTitle(text);
    }

    viewCommands.afterApply(mSetSubmitButtonTitleCommand);
  }

  /**
   * Tagged submitProgress together with hideSubmitProgress. Example: show followed by hide leaves
   * only HideSubmitProgressCommand queued, so a recreated view does not show a stale spinner.
   */
  @Override
  public void showSubmitProgress() {
    ShowSubmitProgressCommand mShowSubmitProgressCommand = new ShowSubmitProgressCommand();
    viewCommands.beforeApply(mShowSubmitProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.showSubmitProgress();
    }

    viewCommands.afterApply(mShowSubmitProgressCommand);
  }

  /**
   * Replaces any queued showSubmitProgress through the shared submitProgress tag.
   */
  @Override
  public void hideSubmitProgress() {
    HideSubmitProgressCommand mHideSubmitProgressCommand = new HideSubmitProgressCommand();
    viewCommands.beforeApply(mHideSubmitProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.hideSubmitProgress();
    }

    viewCommands.afterApply(mHideSubmitProgressCommand);
  }

  /**
   * Shares the submitButton tag with showSubmitButton, so only the latest of the pair is replayed.
   */
  @Override
  public void hideSubmitButton() {
    HideSubmitButtonCommand mHideSubmitButtonCommand = new HideSubmitButtonCommand();
    viewCommands.beforeApply(mHideSubmitButtonCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.hideSubmitButton();
    }

    viewCommands.afterApply(mHideSubmitButtonCommand);
  }

  /**
   * Replaces any queued hideSubmitButton through the shared submitButton tag.
   */
  @Override
  public void showSubmitButton() {
    ShowSubmitButtonCommand mShowSubmitButtonCommand = new ShowSubmitButtonCommand();
    viewCommands.beforeApply(mShowSubmitButtonCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.showSubmitButton();
    }

    viewCommands.afterApply(mShowSubmitButtonCommand);
  }

  /**
   * Queued under OneExecutionStateStrategy, so it is delivered once. If no view is attached, it
   * waits in the queue until the next attach, is applied there, and is then removed, so a later
   * recreated view does not show the same error again.
   */
  @Override
  public void showSubmitError(MelneRenError error, CharSequence title, CharSequence text) {
    ShowSubmitErrorCommand mShowSubmitErrorCommand = new ShowSubmitErrorCommand(error, title, text);
    viewCommands.beforeApply(mShowSubmitErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.showSubmitError(error, title, text);
    }

    viewCommands.afterApply(mShowSubmitErrorCommand);
  }

  /**
   * lockInput and unlockInput share the lockInput tag. Example: lock followed by unlock leaves
   * only UnlockInputCommand queued, so a reattached view comes back unlocked.
   */
  @Override
  public void lockInput() {
    LockInputCommand mLockInputCommand = new LockInputCommand();
    viewCommands.beforeApply(mLockInputCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.lockInput();
    }

    viewCommands.afterApply(mLockInputCommand);
  }

  /**
   * Replaces a queued LockInputCommand through the shared lockInput tag.
   */
  @Override
  public void unlockInput() {
    UnlockInputCommand mUnlockInputCommand = new UnlockInputCommand();
    viewCommands.beforeApply(mUnlockInputCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.unlockInput();
    }

    viewCommands.afterApply(mUnlockInputCommand);
  }

  /**
   * Carried by SetTimeCommand, whose apply calls setIntervalText; only the newest interval text is
   * kept.
   */
  @Override
  public void setIntervalText(CharSequence text) {
    SetTimeCommand mSetTimeCommand = new SetTimeCommand(text);
    viewCommands.beforeApply(mSetTimeCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setIntervalText(text);
    }

    viewCommands.afterApply(mSetTimeCommand);
  }

  /**
   * Unlike the other text setters, this one uses OneExecutionStateStrategy, so the text is not
   * kept after it has been delivered once, and a view recreated after that gets no amount text
   * from this queue.
   */
  @Override
  public void setAmountText(CharSequence text) {
    SetTakingCommand mSetTakingCommand = new SetTakingCommand(text);
    viewCommands.beforeApply(mSetTakingCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setAmountText(text);
    }

    viewCommands.afterApply(mSetTakingCommand);
  }

  /**
   * Carried by SetTimeHintCommand, whose apply calls setSubtitle; only the newest subtitle is
   * kept.
   */
  @Override
  public void setSubtitle(CharSequence text) {
    SetTimeHintCommand mSetTimeHintCommand = new SetTimeHintCommand(text);
    viewCommands.beforeApply(mSetTimeHintCommand);

    if (hasNotView()) {
      return;
    }

    for (ReturnOptionsView view : views) {
      view.setSubtitle(text);
    }

    viewCommands.afterApply(mSetTimeHintCommand);
  }

  /**
   * The first super argument is the command's tag and the second is the strategy class the queue
   * uses. AddToEndSingleStrategy matches earlier commands by class, so the tag of this command and
   * of the other AddToEndSingle commands does not affect which entry is replaced.
   */
  public class SetTitleCommand extends ViewCommand<ReturnOptionsView> {
    public final String title;

    SetTitleCommand(String title) {
      super("setTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setTitle(title);
    }
  }

  public class SetAddressAndTimeSectionTitleCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetAddressAndTimeSectionTitleCommand(CharSequence text) {
      super("setAddressAndTimeSectionTitle", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setDeliveryHint(text);
    }
  }

  /**
   * Its tag string is shared with ShowAddressAndTimeSectionCommand, and under
   * AddToEndSingleTagStrategy that shared tag is what makes the two replace each other.
   */
  public class HideAddressAndTimeSectionCommand extends ViewCommand<ReturnOptionsView> {
    HideAddressAndTimeSectionCommand() {
      super("addressAndTimeSection", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.hideAddressAndTimeSection();
    }
  }

  public class SetAddressHintCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetAddressHintCommand(CharSequence text) {
      super("setAddressHint", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAddressHint(text);
    }
  }

  public class SetAddressErrorCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetAddressErrorCommand(CharSequence text) {
      super("setAddressError", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAddressError(text);
    }
  }

  /**
   * Shares the takingSection tag with ShowTakingSectionCommand, so a new command from either one
   * removes the queued one.
   */
  public class HideTakingSectionCommand extends ViewCommand<ReturnOptionsView> {
    HideTakingSectionCommand() {
      super("takingSection", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.hideTakingSection();
    }
  }

  /**
   * The formatter field is final and public, so a replayed command always passes the reference
   * captured when setAmountFormatter was called.
   */
  public class SetTakingCurrencyFormatCommand extends ViewCommand<ReturnOptionsView> {
    public final CurrencyFormatUtils currencyFormat;

    SetTakingCurrencyFormatCommand(CurrencyFormatUtils currencyFormat) {
      super("setTakingCurrencyFormat", AddToEndSingleStrategy.class);
      this.currencyFormat = currencyFormat;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAmountFormatter(currencyFormat);
    }
  }

  public class SetAddressCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetAddressCommand(CharSequence text) {
      super("setAddress", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAddressText(text);
    }
  }

  public class SetTakingSectionTitleCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTakingSectionTitleCommand(CharSequence text) {
      super("setTakingSectionTitle", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAmountHint(text);
    }
  }

  public class ShowAddressAndTimeSectionCommand extends ViewCommand<ReturnOptionsView> {
    ShowAddressAndTimeSectionCommand() {
      super("addressAndTimeSection", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.showAddressAndTimeSection();
    }
  }

  public class SetTakingHintCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTakingHintCommand(CharSequence text) {
      super("setTakingHint", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setTimeHint(text);
    }
  }

  public class SetTakingErrorCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTakingErrorCommand(CharSequence text) {
      super("setTakingError", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAmountError(text);
    }
  }

  public class SetTimeErrorCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTimeErrorCommand(CharSequence text) {
      super("setTimeError", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setTimeError(text);
    }
  }

  public class ShowTakingSectionCommand extends ViewCommand<ReturnOptionsView> {
    ShowTakingSectionCommand() {
      super("takingSection", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.showTakingSection();
    }
  }

  public class SetSubmitButtonTitleCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetSubmitButtonTitleCommand(CharSequence text) {
      super("setSubmitButtonTitle", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setToolbarTitle(text);
    }
  }

  /**
   * Shares the submitProgress tag with HideSubmitProgressCommand; changing either tag string would
   * let both stay in the queue and both would be replayed in order.
   */
  public class ShowSubmitProgressCommand extends ViewCommand<ReturnOptionsView> {
    ShowSubmitProgressCommand() {
      super("submitProgress", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.showSubmitProgress();
    }
  }

  public class HideSubmitProgressCommand extends ViewCommand<ReturnOptionsView> {
    HideSubmitProgressCommand() {
      super("submitProgress", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.hideSubmitProgress();
    }
  }

  public class ShowSubmitButtonCommand extends ViewCommand<ReturnOptionsView> {
    ShowSubmitButtonCommand() {
      super("submitButton", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.showSubmitButton();
    }
  }

  /**
   * Shares the submitButton tag with ShowSubmitButtonCommand.
   */
  public class HideSubmitButtonCommand extends ViewCommand<ReturnOptionsView> {
    HideSubmitButtonCommand() {
      super("submitButton", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.hideSubmitButton();
    }
  }

  public class LockInputCommand extends ViewCommand<ReturnOptionsView> {
    LockInputCommand() {
      super("lockInput", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.lockInput();
    }
  }

  /**
   * Its tag is lockInput, the same as LockInputCommand, which is what lets unlockInput replace a
   * queued lock.
   */
  public class UnlockInputCommand extends ViewCommand<ReturnOptionsView> {
    UnlockInputCommand() {
      super("lockInput", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.unlockInput();
    }
  }

  public class SetTimeCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTimeCommand(CharSequence text) {
      super("setTime", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setIntervalText(text);
    }
  }

  /**
   * OneExecutionStateStrategy removes this command in afterApply once it has reached a view, so it
   * is never replayed a second time.
   */
  public class SetTakingCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTakingCommand(CharSequence text) {
      super("setTaking", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setAmountText(text);
    }
  }

  public class SetTimeHintCommand extends ViewCommand<ReturnOptionsView> {
    public final CharSequence text;

    SetTimeHintCommand(CharSequence text) {
      super("setTimeHint", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.setSubtitle(text);
    }
  }

  /**
   * Holds the error object and both texts so that a call made while no view is attached can be
   * shown once on the next attach.
   */
  public class ShowSubmitErrorCommand extends ViewCommand<ReturnOptionsView> {
    public final MelneRenError error;

    public final CharSequence title;

    public final CharSequence text;

    ShowSubmitErrorCommand(MelneRenError error, CharSequence title, CharSequence text) {
      super("showSubmitError", OneExecutionStateStrategy.class);
      this.error = error;
      this.title = title;
      this.text = text;
    }

    @Override
    public void apply(ReturnOptionsView mvpView) {
      mvpView.showSubmitError(error, title, text);
    }
  }
}
