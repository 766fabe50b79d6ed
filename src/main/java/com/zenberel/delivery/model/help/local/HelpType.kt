package com.zenberel.delivery.model.help.local

/**
 * Which help set is shown; the name is stored in Room and keys the cached resource.
 */
enum class HelpType {
    DEFAULT,
    CONTRACTS
}
