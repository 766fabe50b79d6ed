/*
 * Moxy view state over plain MvpView that declares no view commands.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SelfEmployedRegistrationFlowViewState extends MvpViewState implements MvpView {
}
