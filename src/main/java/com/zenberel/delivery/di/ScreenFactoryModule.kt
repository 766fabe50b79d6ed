/*
 * Maps each ru.mibetec navigation interface to one concrete factory, from authorization dialogs
 * and date-range pickers to country selection and self-employed profile screens. The module has no
 * fields and its methods take no arguments, so calls share nothing and may come in any order.
 */
package com.zenberel.delivery.di

import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoScreenFactory
import com.zenberel.delivery.ui.authorization.AuthorizationScreens
import com.zenberel.delivery.ui.country.SelectCountryScreenFactory
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedScreenFactory
import com.zenberel.delivery.ui.restore_session.RestoreSessionScreen
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory
import ru.mibetec.base.ui.navigation.CountryScreenFactory
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory
import ru.mibetec.base.ui.navigation.DialogScreenFactory
import ru.mibetec.base.ui.navigation.MelneRenScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.ui.address_selection.SelectAddressScreenFactory
import ru.mibetec.ui.return_options.ReturnOptionsScreenFactory
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerScreenFactory

/**
 * Binds concrete screen factories to the navigation interfaces from ru.mibetec, so modules that
 * use them depend only on the interface. Each call returns a new instance.
 */
class ScreenFactoryModule {

    fun authorizationScreenFactory(): DialogScreenFactory {
        return AuthorizationScreens()
    }

    fun dateTimeIntervalPickerScreenFactory(): DateRangeScreenFactory {
        return DateTimeIntervalPickerScreenFactory()
    }

    fun restoreSessionScreenFactory(): ConfirmationScreenFactory {
        return RestoreSessionScreen()
    }

    /**
     * MelneRenScreenFactory is served by the return-options factory.
     */
    fun returnOptionsScreenFactory(): MelneRenScreenFactory {
        return ReturnOptionsScreenFactory()
    }

    /**
     * SelectAddressScreenFactoryContract and AddressSelectionScreenFactory are separate
     * interfaces. This method returns the ru.mibetec address selection factory, while
     * addZensaRoScreenFactory supplies the AddressSelectionScreenFactory implementation, so the
     * two must not be swapped.
     */
    fun addressSelectionScreenFactory(): SelectAddressScreenFactoryContract {
        return SelectAddressScreenFactory()
    }

    /**
     * AddZensaRoScreenFactory fills AddressSelectionScreenFactory.
     */
    fun addZensaRoScreenFactory(): AddressSelectionScreenFactory {
        return AddZensaRoScreenFactory()
    }

    fun countryScreenFactory(): CountryScreenFactory {
        return SelectCountryScreenFactory()
    }

    /**
     * The self-employed profile screens are reached through the bottom-panel factory interface.
     */
    fun selfEmployedProfileScreenFactory(): BottomPanelScreenFactory {
        return SelfEmployedScreenFactory()
    }
}
