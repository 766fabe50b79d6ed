/*
 * Describes one entry per country: a numeric ratio, a label and a compiled regex Pattern.
 */
package ru.mibetec.base.model.network.country

import java.util.regex.Pattern

interface CountryConfig {

    val ratio: Double
    val label: String
    val pattern: Pattern

}
