/*
 * Lists contract states; findByName ignores case and returns null for null or unmatched names.
 */
package ru.mibetec.model.shared.contracts

enum class ContractStatus {
    ACTIVE, COMPLETED, CANCELED;

    companion object {
        fun findByName(name: String?): ContractStatus? = values()
            .find { it.name.equals(name, ignoreCase = true) }
    }
}
