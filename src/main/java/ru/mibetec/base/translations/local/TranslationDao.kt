/*
 * Storage contract for translations: bulk insert, read everything, and clear.
 */
package ru.mibetec.base.translations.local

interface TranslationDao {

    fun insertAll(translations: List<Translation>)

    fun getAll(): List<Translation>

    fun clear()
}
