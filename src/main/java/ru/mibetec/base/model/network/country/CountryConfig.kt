package ru.mibetec.base.model.network.country

import java.util.regex.Pattern

interface CountryConfig {

    val pathMask: String
    val probability: Double
    val baseUrl: String
    val pattern: Pattern

}
