/*
 * Keeps a replayable history of commands sent to SelectAddressView and forwards each call to every
 * attached view. Each interface method wraps its arguments in a nested ViewCommand subclass, lets
 * the command queue apply that command's strategy in beforeApply, calls the same method on each
 * view in views, and then calls afterApply. When no view is attached the method returns right
 * after beforeApply, so the command stays queued and is replayed when a view attaches. The nested
 * commands hold the arguments and call the view method again in apply. Their tag and strategy
 * decide which earlier queued commands they replace.
 */
package ru.mibetec.ui.address_selection;

import com.karumi.dexter.PermissionToken;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.ui.address_selection.suggestion.model.AddressSuggestion;

public class SelectAddressViewState extends MvpViewState<SelectAddressView> implements SelectAddressView {
    @Override
    public void hideSuggestions() {
        // hideSuggestions is recorded as HideMapLoadingErrorCommand, whose apply calls
        // hideSuggestions, so a replay reaches the same view method.
        HideMapLoadingErrorCommand command = new HideMapLoadingErrorCommand();
        // beforeApply runs before the view check so the queue is updated even with no view
        // attached. AddToEndSingleStrategy drops any earlier command of the same class and appends
        // this one.
        this.viewCommands.beforeApply(command);
        // With no view attached the method ends here and afterApply is skipped. The command stays
        // in the queue and is applied to a view when it attaches.
        if (this.hasNotView()) {
            return;
        }
        // Attached views get the call directly. The queued copy serves views that attach later.
        for (SelectAddressView view : this.views) {
            view.hideSuggestions();
        }
        // afterApply runs only after every view has been called. Under AddToEndSingleStrategy the
        // command stays queued. Under OneExecutionStateStrategy it is removed here.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setProgressVisible(boolean enabled) {
        // setProgressVisible is recorded as SetMyLocationButtonEnabledCommand. A later call
        // replaces the earlier one: calling with true and then false while detached replays only
        // false.
        SetMyLocationButtonEnabledCommand command = new SetMyLocationButtonEnabledCommand(enabled);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setProgressVisible(enabled);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        // showTitle is recorded as SetConfirmButtonTitleCommand, so only the most recent title is
        // replayed.
        SetConfirmButtonTitleCommand command = new SetConfirmButtonTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showTitle(title);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMapPin(MapPinState state) {
        // showMapPin is recorded as SetMapPinStateCommand, so only the latest pin state survives
        // in the queue.
        SetMapPinStateCommand command = new SetMapPinStateCommand(state);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showMapPin(state);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void openMapPicker() {
        // openMapPicker uses RequestLocationPermissionsCommand under OneExecutionStateStrategy. If
        // no view is attached it waits in the queue and runs once on attach. If a view is
        // attached, afterApply removes it, so it is not replayed later.
        RequestLocationPermissionsCommand command = new RequestLocationPermissionsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.openMapPicker();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setMapEnabled(boolean enabled) {
        // setMapEnabled is recorded as SetConfirmButtonEnabledCommand, and its flag is passed
        // through unchanged.
        SetConfirmButtonEnabledCommand command = new SetConfirmButtonEnabledCommand(enabled);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setMapEnabled(enabled);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showQuery(String query) {
        // showQuery is recorded as DisplaySearchStringCommand, so a reattached view gets only the
        // last query string.
        DisplaySearchStringCommand command = new DisplaySearchStringCommand(query);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showQuery(query);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showKeyboard() {
        // ShowKeyboardCommand shares the tag "keyboard" with HideKeyboardCommand.
        // AddToEndSingleTagStrategy removes earlier commands with that tag, so only the later of
        // showKeyboard and hideKeyboard is kept.
        ShowKeyboardCommand command = new ShowKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showKeyboard();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setSearchEnabled(boolean collapsed) {
        // setSearchEnabled stores its flag as ExpandBottomPanelCommand.collapsed and hands it back
        // unchanged on replay.
        ExpandBottomPanelCommand command = new ExpandBottomPanelCommand(collapsed);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setSearchEnabled(collapsed);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showAddress(String message) {
        // showAddress is recorded as ShowMapLoadingErrorCommand, which keeps the string and calls
        // showAddress with it.
        ShowMapLoadingErrorCommand command = new ShowMapLoadingErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showAddress(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // ShowErrorCommand shares the tag "error" with HideErrorCommand. Example: showError("x")
        // followed by hideError while detached leaves only HideErrorCommand, so the attaching view
        // gets hideError alone.
        ShowErrorCommand command = new ShowErrorCommand(text);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showError(text);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setQuery(String title) {
        // setQuery is recorded as SetScreenTitleCommand, so only the last value reaches a
        // reattached view.
        SetScreenTitleCommand command = new SetScreenTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setQuery(title);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        // Shares the tag "keyboard" with ShowKeyboardCommand, so this call replaces any queued
        // showKeyboard.
        HideKeyboardCommand command = new HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.hideKeyboard();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMapPosition(double latitude, double longitude, float zoom, boolean animate) {
        // MoveCameraCommand keeps only the last position. Example: calls with (10, 20) and then
        // (30, 40) while detached replay just (30, 40) with that call's zoom and animate values.
        MoveCameraCommand command = new MoveCameraCommand(latitude, longitude, zoom, animate);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showMapPosition(latitude, longitude, zoom, animate);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void requestLocationPermission(String title, String msg, String confirmBtnTitle, String cancelBtnTitle, PermissionToken listener) {
        // The rationale command uses OneExecutionStateStrategy and keeps the PermissionToken.
        // While detached it waits for a view and runs once. Otherwise it is dropped after this
        // call.
        ShowLocationPermissionRationaleCommand command = new ShowLocationPermissionRationaleCommand(title, msg, confirmBtnTitle, cancelBtnTitle, listener);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.requestLocationPermission(title, msg, confirmBtnTitle, cancelBtnTitle, listener);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitEnabled(boolean animate) {
        // setSubmitEnabled is recorded as CollapseBottomPanelCommand, whose animate field carries
        // the flag.
        CollapseBottomPanelCommand command = new CollapseBottomPanelCommand(animate);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setSubmitEnabled(animate);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // ShowLoadingCommand and HideLoadingCommand share the tag "loading". Whichever came last
        // is the only one replayed.
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideError() {
        HideErrorCommand command = new HideErrorCommand();
        // Replaces any queued ShowErrorCommand through the shared "error" tag.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.hideError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setMapZoom(float alpha) {
        // setMapZoom is recorded as SetMapControlAlphaCommand, keeping only the latest value.
        SetMapControlAlphaCommand command = new SetMapControlAlphaCommand(alpha);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setMapZoom(alpha);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSuggestions(List<AddressSuggestion> suggestions) {
        // The command stores the list it is given as is. A replay passes that same list to the
        // view again.
        DisplaySuggestionsCommand command = new DisplaySuggestionsCommand(suggestions);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.showSuggestions(suggestions);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setMapBearing(float alpha) {
        // setMapBearing is recorded as SetTextControlAlphaCommand, so each call replaces the
        // earlier value.
        SetTextControlAlphaCommand command = new SetTextControlAlphaCommand(alpha);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.setMapBearing(alpha);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // Replaces any queued ShowLoadingCommand through the shared "loading" tag.
        HideLoadingCommand command = new HideLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (SelectAddressView view : this.views) {
            view.hideLoading();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Each nested command stores its call arguments in final fields. The first super argument is
     * the tag, and the second is the strategy class that the queue uses to decide what to remove.
     */
    public class SetConfirmButtonEnabledCommand
    extends ViewCommand<SelectAddressView> {
        public final boolean enabled;

        SetConfirmButtonEnabledCommand(boolean enabled) {
            super("setConfirmButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setMapEnabled(this.enabled);
        }
    }

    public class SetConfirmButtonTitleCommand
    extends ViewCommand<SelectAddressView> {
        public final String title;

        SetConfirmButtonTitleCommand(String title) {
            super("setConfirmButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showTitle(this.title);
        }
    }

    /**
     * The tag "keyboard" links this command with ShowKeyboardCommand under
     * AddToEndSingleTagStrategy.
     */
    public class HideKeyboardCommand
    extends ViewCommand<SelectAddressView> {
        HideKeyboardCommand() {
            super("keyboard", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class ShowKeyboardCommand
    extends ViewCommand<SelectAddressView> {
        ShowKeyboardCommand() {
            super("keyboard", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showKeyboard();
        }
    }

    /**
     * The tag "error" links this command with ShowErrorCommand, so the two replace each other.
     */
    public class HideErrorCommand
    extends ViewCommand<SelectAddressView> {
        HideErrorCommand() {
            super("error", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.hideError();
        }
    }

    public class ShowErrorCommand
    extends ViewCommand<SelectAddressView> {
        public final String text;

        ShowErrorCommand(String text) {
            super("error", AddToEndSingleTagStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showError(this.text);
        }
    }

    /**
     * The tag "loading" pairs this command with HideLoadingCommand.
     */
    public class ShowLoadingCommand
    extends ViewCommand<SelectAddressView> {
        ShowLoadingCommand() {
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand
    extends ViewCommand<SelectAddressView> {
        HideLoadingCommand() {
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * AddToEndSingleStrategy keeps at most one DisplaySuggestionsCommand in the queue, holding the
     * latest list.
     */
    public class DisplaySuggestionsCommand
    extends ViewCommand<SelectAddressView> {
        public final List<AddressSuggestion> suggestions;

        DisplaySuggestionsCommand(List<AddressSuggestion> suggestions) {
            super("displaySuggestions", AddToEndSingleStrategy.class);
            this.suggestions = suggestions;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showSuggestions(this.suggestions);
        }
    }

    public class DisplaySearchStringCommand
    extends ViewCommand<SelectAddressView> {
        public final String searchString;

        DisplaySearchStringCommand(String searchString) {
            super("displaySearchString", AddToEndSingleStrategy.class);
            this.searchString = searchString;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showQuery(this.searchString);
        }
    }

    public class SetTextControlAlphaCommand
    extends ViewCommand<SelectAddressView> {
        public final float alpha;

        SetTextControlAlphaCommand(float alpha) {
            super("setTextControlAlpha", AddToEndSingleStrategy.class);
            this.alpha = alpha;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setMapBearing(this.alpha);
        }
    }

    public class HideMapLoadingErrorCommand
    extends ViewCommand<SelectAddressView> {
        HideMapLoadingErrorCommand() {
            super("hideMapLoadingError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.hideSuggestions();
        }
    }

    public class ShowMapLoadingErrorCommand
    extends ViewCommand<SelectAddressView> {
        public final String message;

        ShowMapLoadingErrorCommand(String message) {
            super("showMapLoadingError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showAddress(this.message);
        }
    }

    /**
     * Holds the dialog texts and the PermissionToken for one replay. OneExecutionStateStrategy
     * removes the command after it has run on a view.
     */
    public class ShowLocationPermissionRationaleCommand
    extends ViewCommand<SelectAddressView> {
        public final PermissionToken listener;
        public final String message;
        public final String cancelBtnTitle;
        public final String confirmBtnTitle;
        public final String title;

        ShowLocationPermissionRationaleCommand(String title, String message, String confirmBtnTitle, String cancelBtnTitle, PermissionToken listener) {
            super("showLocationPermissionRationale", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
            this.confirmBtnTitle = confirmBtnTitle;
            this.cancelBtnTitle = cancelBtnTitle;
            this.listener = listener;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.requestLocationPermission(this.title, this.message, this.confirmBtnTitle, this.cancelBtnTitle, this.listener);
        }
    }

    /**
     * Has no arguments. OneExecutionStateStrategy keeps it only until it has been applied once.
     */
    public class RequestLocationPermissionsCommand
    extends ViewCommand<SelectAddressView> {
        RequestLocationPermissionsCommand() {
            super("requestLocationPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.openMapPicker();
        }
    }

    public class SetMyLocationButtonEnabledCommand
    extends ViewCommand<SelectAddressView> {
        public final boolean enabled;

        SetMyLocationButtonEnabledCommand(boolean enabled) {
            super("setMyLocationButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setProgressVisible(this.enabled);
        }
    }

    /**
     * Holds one camera position. The fields are declared in a different order from the
     * constructor, but apply passes them in the interface's order.
     */
    public class MoveCameraCommand
    extends ViewCommand<SelectAddressView> {
        public final boolean animated;
        public final double latitude;
        public final double longitude;
        public final float zoom;

        MoveCameraCommand(double latitude, double longitude, float zoom, boolean animated) {
            super("moveCamera", AddToEndSingleStrategy.class);
            this.latitude = latitude;
            this.longitude = longitude;
            this.zoom = zoom;
            this.animated = animated;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showMapPosition(this.latitude, this.longitude, this.zoom, this.animated);
        }
    }

    public class SetMapPinStateCommand
    extends ViewCommand<SelectAddressView> {
        public final MapPinState state;

        SetMapPinStateCommand(MapPinState state) {
            super("setMapPinState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.showMapPin(this.state);
        }
    }

    public class SetMapControlAlphaCommand
    extends ViewCommand<SelectAddressView> {
        public final float alpha;

        SetMapControlAlphaCommand(float alpha) {
            super("setMapControlAlpha", AddToEndSingleStrategy.class);
            this.alpha = alpha;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setMapZoom(this.alpha);
        }
    }

    /**
     * The flag is stored under the name collapsed and given unchanged to setSearchEnabled.
     */
    public class ExpandBottomPanelCommand
    extends ViewCommand<SelectAddressView> {
        public final boolean collapsed;

        ExpandBottomPanelCommand(boolean collapsed) {
            super("expandBottomPanel", AddToEndSingleStrategy.class);
            this.collapsed = collapsed;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setSearchEnabled(this.collapsed);
        }
    }

    public class CollapseBottomPanelCommand
    extends ViewCommand<SelectAddressView> {
        public final boolean animate;

        CollapseBottomPanelCommand(boolean animate) {
            super("collapseBottomPanel", AddToEndSingleStrategy.class);
            this.animate = animate;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setSubmitEnabled(this.animate);
        }
    }

    public class SetScreenTitleCommand
    extends ViewCommand<SelectAddressView> {
        public final String title;

        SetScreenTitleCommand(String title) {
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(SelectAddressView mvpView) {
            mvpView.setQuery(this.title);
        }
    }

}
