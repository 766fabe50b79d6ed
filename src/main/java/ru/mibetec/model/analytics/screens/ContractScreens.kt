package ru.mibetec.model.analytics.screens

/**
 * Screens of the courier's contract. None carries parameters.
 */
object ContractScreens {
    val ACTIVE_CONTRACT: Screen = object : Screen("contract", "active_contract") {}
}
