/*
 * Declares a fieldless singleton event marking completion of the bank account entry.
 */
package ru.mibetec.model.analytics.events

object InDocBankAccountCompleted : Event("in_doc_bank_account_completed")
