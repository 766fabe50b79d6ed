/*
 * Declares a fieldless singleton event marking completion of the bank IFSC entry.
 */
package ru.mibetec.model.analytics.events

object InDocBankIfscCompleted : Event("in_doc_bank_ifsc_completed")
