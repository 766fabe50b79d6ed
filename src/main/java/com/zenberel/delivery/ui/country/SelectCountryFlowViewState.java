package com.zenberel.delivery.ui.country;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * The view declares no commands, so this state queues and replays nothing.
 */
public class SelectCountryFlowViewState extends MvpViewState implements MvpView {

}
