package com.zenberel.delivery.ui.authorization.verify;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Declares no commands of its own, so only the inherited queue behaviour applies.
 */
public class VerifyBaseViewState extends MvpViewState implements MvpView {
}
