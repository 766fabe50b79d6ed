package com.zenberel.delivery.model.self_employed.local

/**
 * A document the courier still has to give before self-employed registration goes on: the INN
 * (number and photo) or the bank requisites.
 */
enum class MissingDocument {
    INN,
    BANK_REQUISITES
}
