package app.di.repository

import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.translations.local.Translation

class TranslationsRepository(private val resource: NetworkResource<List<Translation>>) : TranslationsSource {

    /**
     * A snapshot counts as loaded once its data is non-null.
     */
    private fun hasValue(snapshot: NetworkResource.Snapshot<List<Translation>>) = snapshot.data != null

    override fun refresh() {
        resource.update()
    }

    // NetworkResource can't stop an update that is running, so there is nothing to cancel.
    override fun cancel() {
    }

    // Blocks until the resource holds loaded data
    override fun getTranslations() = resource.observe().filter(::hasValue).blockingFirst().data!!

    /**
     * Scans the whole list on every lookup.
     */
    override fun findTranslation(key: String) = getTranslations().find { it.code == key }
}
