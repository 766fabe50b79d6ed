/*
 * Moxy view state for SelfEmployedFlowView that adds no view commands of its own.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import moxy.viewstate.MvpViewState;

public class SelfEmployedFlowViewState extends MvpViewState<SelfEmployedFlowView> implements SelfEmployedFlowView {
}
