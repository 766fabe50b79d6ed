/*
 * Moxy view for the flow with no commands of its own; the presenter only drives navigation.
 */
package com.zenberel.delivery.ui.profile.self_employed

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface SelfEmployedFlowView : MvpView
