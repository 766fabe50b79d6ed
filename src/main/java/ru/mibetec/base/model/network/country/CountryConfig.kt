package ru.mibetec.base.model.network.country

import java.util.regex.Pattern

interface CountryConfig {

    fun getRatio(): Double
    fun getLabel(): String
    fun getPattern(): Pattern

}
