/*
 * Declares a raw MvpViewState that is also an MvpView and adds no members.
 */
package ru.mibetec.ui.address_selection;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SelectAddressEmptyView extends MvpViewState implements MvpView {

}
