/*
 * Moxy view state for the self-employed documents form. Each view method wraps its arguments in a
 * ViewCommand, records it in viewCommands, forwards the call to every attached view and then runs
 * afterApply. A view attaching later gets the recorded commands replayed through apply. Per-field
 * commands (text, enabled, photo status, errors) use AddToEndStrategy and pile up in call order.
 * Paired show and hide methods share a tag, so only the latest of each pair survives, and the
 * next-step error keeps only its latest call.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.mibetec.base.ui.views.SelectField;

/**
 * Command classes match view calls by their apply methods. ShowInnConflictCommand,
 * ShowNextStepProgressCommand, ShowMissingFieldsCommand and EnableNextStepButtonCommand replay the
 * hide calls. ClearInnConflictCommand, HideNextStepProgressCommand and
 * DisableNextStepButtonCommand replay the show calls.
 */
public class SelfEmployedDocumentsViewState extends MvpViewState<SelfEmployedDocumentsView> implements SelfEmployedDocumentsView {

    @Override
    public void showFieldError(SelfEmployedDocumentsField field, String error) {
        ShowPhotoFieldErrorCommand showPhotoFieldErrorCommand = new ShowPhotoFieldErrorCommand(field, error);
        // Recorded before the view check, so the command survives for replay when no view is
        // attached.
        viewCommands.beforeApply(showPhotoFieldErrorCommand);

        // Returning here skips afterApply; the queued command stays until a view attaches and
        // receives the replay.
        if (hasNotView()) return;

        // Live views get the call directly; the queued copy only serves views that attach later.
        for (SelfEmployedDocumentsView v : views) {
            v.showFieldError(field, error);
        }

        // AddToEndStrategy leaves the command queued, so every field error shown is replayed in
        // order, one per call, even for the same field.
        viewCommands.afterApply(showPhotoFieldErrorCommand);
    }

    @Override
    public void showFieldValidationError(SelfEmployedDocumentsField field, String error) {
        ShowTextFieldErrorCommand showTextFieldErrorCommand = new ShowTextFieldErrorCommand(field, error);
        viewCommands.beforeApply(showTextFieldErrorCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showFieldValidationError(field, error);
        }

        viewCommands.afterApply(showTextFieldErrorCommand);
    }

    @Override
    public void hideMissingFields() {
        // ShowMissingFieldsCommand replays hideMissingFields and shares the missingFields tag with
        // ShowMissingFieldsListCommand. Hiding discards a queued list, and a later
        // showMissingFields discards the hide.
        ShowMissingFieldsCommand showMissingFieldsCommand = new ShowMissingFieldsCommand();
        viewCommands.beforeApply(showMissingFieldsCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.hideMissingFields();
        }

        viewCommands.afterApply(showMissingFieldsCommand);
    }

    @Override
    public void setFieldEnabled(SelfEmployedDocumentsField field, boolean enabled) {
        // Each call adds another entry. setFieldEnabled(f, false) then setFieldEnabled(f, true)
        // leaves both queued, and replay applies them in that order, so the field ends enabled.
        SetFieldEnabledCommand setFieldEnabledCommand = new SetFieldEnabledCommand(field, enabled);
        viewCommands.beforeApply(setFieldEnabledCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.setFieldEnabled(field, enabled);
        }

        viewCommands.afterApply(setFieldEnabledCommand);
    }

    @Override
    public void setPhotoStatus(SelfEmployedDocumentsField field, SelectField.Status status) {
        // Photo status updates accumulate the same way; replay walks them oldest first, so the
        // last status set for a field is applied last.
        ShowPhotoFieldStatusCommand showPhotoFieldStatusCommand = new ShowPhotoFieldStatusCommand(field, status);
        viewCommands.beforeApply(showPhotoFieldStatusCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.setPhotoStatus(field, status);
        }

        viewCommands.afterApply(showPhotoFieldStatusCommand);
    }

    @Override
    public void hideInnConflict() {
        // Queues ShowInnConflictCommand, which replays hideInnConflict under the innConflict tag
        // and replaces any queued ClearInnConflictCommand.
        ShowInnConflictCommand showInnConflictCommand = new ShowInnConflictCommand();
        viewCommands.beforeApply(showInnConflictCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.hideInnConflict();
        }

        viewCommands.afterApply(showInnConflictCommand);
    }

    @Override
    public void hideNextStepProgress() {
        // Queues the command that replays hideNextStepProgress. Example: showNextStepProgress()
        // then hideNextStepProgress() while detached leaves only this command under the
        // nextStepProgress tag, so a new view just hides the progress.
        ShowNextStepProgressCommand showNextStepProgressCommand = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(showNextStepProgressCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.hideNextStepProgress();
        }

        viewCommands.afterApply(showNextStepProgressCommand);
    }

    @Override
    public void showNextStepProgress() {
        // Queues HideNextStepProgressCommand, whose apply calls showNextStepProgress; the shared
        // nextStepProgress tag drops any earlier hide.
        HideNextStepProgressCommand hideNextStepProgressCommand = new HideNextStepProgressCommand();
        viewCommands.beforeApply(hideNextStepProgressCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showNextStepProgress();
        }

        viewCommands.afterApply(hideNextStepProgressCommand);
    }

    @Override
    public void showError(String error) {
        // ShowNextStepErrorCommand uses AddToEndSingleStrategy, which removes earlier commands of
        // the same class. showError(a) then showError(b) leaves only b for replay. Because
        // afterApply does not remove it, b is shown again on every later attach.
        ShowNextStepErrorCommand showNextStepErrorCommand = new ShowNextStepErrorCommand(error);
        viewCommands.beforeApply(showNextStepErrorCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showError(error);
        }

        viewCommands.afterApply(showNextStepErrorCommand);
    }

    @Override
    public void showMissingFields(List<? extends SelfEmployedDocumentsField> fields) {
        ShowMissingFieldsListCommand showMissingFieldsListCommand = new ShowMissingFieldsListCommand(fields);
        viewCommands.beforeApply(showMissingFieldsListCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showMissingFields(fields);
        }

        viewCommands.afterApply(showMissingFieldsListCommand);
    }

    @Override
    public void showInnConflict() {
        // ClearInnConflictCommand replays showInnConflict. Its innConflict tag makes it replace a
        // queued hide, so a re-attached view shows the conflict only if this was the latest call.
        ClearInnConflictCommand clearInnConflictCommand = new ClearInnConflictCommand();
        viewCommands.beforeApply(clearInnConflictCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showInnConflict();
        }

        viewCommands.afterApply(clearInnConflictCommand);
    }

    @Override
    public void showExtendedWait() {
        // Under the extendedWait tag, only the newest of showExtendedWait and hideExtendedWait is
        // kept.
        ShowExtendedWaitCommand showExtendedWaitCommand = new ShowExtendedWaitCommand();
        viewCommands.beforeApply(showExtendedWaitCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showExtendedWait();
        }

        viewCommands.afterApply(showExtendedWaitCommand);
    }

    @Override
    public void setFieldText(SelfEmployedDocumentsField field, String value) {
        // Text values accumulate under AddToEndStrategy. setFieldText(f, 1) then setFieldText(f,
        // 2) replays both, leaving 2 set last.
        ShowTextFieldValueCommand showTextFieldValueCommand = new ShowTextFieldValueCommand(field, value);
        viewCommands.beforeApply(showTextFieldValueCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.setFieldText(field, value);
        }

        // afterApply leaves AddToEnd commands in place, so these values are restored whenever a
        // view re-attaches.
        viewCommands.afterApply(showTextFieldValueCommand);
    }

    @Override
    public void hideNextStepButton() {
        // EnableNextStepButtonCommand replays hideNextStepButton under the nextStepButton tag,
        // replacing a queued showNextStepButton.
        EnableNextStepButtonCommand enableNextStepButtonCommand = new EnableNextStepButtonCommand();
        viewCommands.beforeApply(enableNextStepButtonCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.hideNextStepButton();
        }

        viewCommands.afterApply(enableNextStepButtonCommand);
    }

    @Override
    public void hideExtendedWait() {
        HideExtendedWaitCommand hideExtendedWaitCommand = new HideExtendedWaitCommand();
        viewCommands.beforeApply(hideExtendedWaitCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.hideExtendedWait();
        }

        viewCommands.afterApply(hideExtendedWaitCommand);
    }

    @Override
    public void showNextStepButton() {
        // DisableNextStepButtonCommand replays showNextStepButton; the shared tag keeps just this
        // call when it is the latest.
        DisableNextStepButtonCommand disableNextStepButtonCommand = new DisableNextStepButtonCommand();
        viewCommands.beforeApply(disableNextStepButtonCommand);

        if (hasNotView()) return;

        for (SelfEmployedDocumentsView v : views) {
            v.showNextStepButton();
        }

        viewCommands.afterApply(disableNextStepButtonCommand);
    }

    public class ShowExtendedWaitCommand extends ViewCommand<SelfEmployedDocumentsView> {
        ShowExtendedWaitCommand() {
            // Under the tag strategy, queuing this removes any HideExtendedWaitCommand already
            // queued.
            super("extendedWait", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showExtendedWait();
        }
    }

    public class HideExtendedWaitCommand extends ViewCommand<SelfEmployedDocumentsView> {
        HideExtendedWaitCommand() {
            super("extendedWait", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.hideExtendedWait();
        }
    }

    public class ShowNextStepErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
        public final String error;

        ShowNextStepErrorCommand(String error) {
            // AddToEndSingleStrategy replaces by command class, not by this tag string.
            super("displayNextStepError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showError(error);
        }
    }

    public class ShowNextStepProgressCommand extends ViewCommand<SelfEmployedDocumentsView> {
        ShowNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.hideNextStepProgress();
        }
    }

    public class HideNextStepProgressCommand extends ViewCommand<SelfEmployedDocumentsView>  {
        HideNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showNextStepProgress();
        }
    }

    public class EnableNextStepButtonCommand extends ViewCommand<SelfEmployedDocumentsView> {
        /**
         * Shares nextStepButton with DisableNextStepButtonCommand, so at most one
         * button-visibility command is queued.
         */
        EnableNextStepButtonCommand() {
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.hideNextStepButton();
        }
    }

    public class DisableNextStepButtonCommand extends ViewCommand<SelfEmployedDocumentsView> {
        DisableNextStepButtonCommand() {
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showNextStepButton();
        }
    }

    public class ShowInnConflictCommand extends ViewCommand<SelfEmployedDocumentsView>  {
        /**
         * Both innConflict commands share one tag, so at most one of them sits in the queue.
         */
        ShowInnConflictCommand() {
            super("innConflict", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.hideInnConflict();
        }
    }

    public class ClearInnConflictCommand extends ViewCommand<SelfEmployedDocumentsView> {
        ClearInnConflictCommand() {
            super("innConflict", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showInnConflict();
        }
    }

    public class ShowPhotoFieldErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
        public final SelfEmployedDocumentsField field;
        public final String error;

        ShowPhotoFieldErrorCommand(SelfEmployedDocumentsField field, String error) {
            // AddToEndStrategy does not remove entries, so the queue grows by one for every field
            // error shown.
            super("displayPhotoFieldError", AddToEndStrategy.class);
            this.field = field;
            this.error = error;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showFieldError(field, error);
        }
    }

    public class ShowPhotoFieldStatusCommand extends ViewCommand<SelfEmployedDocumentsView> {
        public final SelfEmployedDocumentsField field;
        public final SelectField.Status status;

        ShowPhotoFieldStatusCommand(SelfEmployedDocumentsField field, SelectField.Status status) {
            // Field and status are captured per call and replayed in call order with the other
            // AddToEnd commands in the same queue.
            super("displayPhotoFieldStatus", AddToEndStrategy.class);
            this.field = field;
            this.status = status;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.setPhotoStatus(field, status);
        }
    }

    public class ShowTextFieldErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
        public final SelfEmployedDocumentsField field;
        public final String error;

        ShowTextFieldErrorCommand(SelfEmployedDocumentsField field, String error) {
            super("displayTextFieldError", AddToEndStrategy.class);
            this.field = field;
            this.error = error;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showFieldValidationError(field, error);
        }
    }

    public class ShowTextFieldValueCommand extends ViewCommand<SelfEmployedDocumentsView> {
        public final SelfEmployedDocumentsField field;
        public final String value;

        ShowTextFieldValueCommand(SelfEmployedDocumentsField field, String value) {
            super("displayTextFieldValue", AddToEndStrategy.class);
            this.field = field;
            this.value = value;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.setFieldText(field, value);
        }
    }

    public class SetFieldEnabledCommand extends ViewCommand<SelfEmployedDocumentsView> {
        public final SelfEmployedDocumentsField field;
        /**
         * The primitive flag is captured at call time, so replay restores the exact enabled value
         * passed.
         */
        public final boolean enabled;

        SetFieldEnabledCommand(SelfEmployedDocumentsField field, boolean enabled) {
            super("setFieldEnabled", AddToEndStrategy.class);
            this.field = field;
            this.enabled = enabled;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.setFieldEnabled(field, enabled);
        }
    }

    public class ShowMissingFieldsCommand extends ViewCommand<SelfEmployedDocumentsView> {
        ShowMissingFieldsCommand() {
            super("missingFields", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.hideMissingFields();
        }
    }

    public class ShowMissingFieldsListCommand extends ViewCommand<SelfEmployedDocumentsView> {
        /**
         * The list passed to showMissingFields is stored as given, without a copy, so changes made
         * to it after the call appear on replay.
         */
        public final List<? extends SelfEmployedDocumentsField> fields;

        ShowMissingFieldsListCommand(List<? extends SelfEmployedDocumentsField> fields) {
            // Shares missingFields with ShowMissingFieldsCommand, so at most one missing-fields
            // command is queued.
            super("missingFields", AddToEndSingleTagStrategy.class);
            this.fields = fields;
        }

        @Override
        public void apply(SelfEmployedDocumentsView view) {
            view.showMissingFields(fields);
        }
    }
}
