package ru.mibetec.model.analytics.screens

/**
 * The help menu (topics list). It carries no parameters.
 */
object HelpMenuScreen : Screen("help", "help_menu")
