/*
 * Builds the profile settings list for an attached ProfileSettingsView and opens sections
 * requested by tag. Sections come from the repository, filtered by each one's visibilityCallback
 * against the courier and both app configs. They are turned into SectionItems with an optional
 * value string and followed by at most one SupportItem. The list is drawn on attach and again
 * whenever the courier wrapper finishes an update. A section chosen by tag waits in pendingSection
 * until a view is present.
 */
package com.zenberel.delivery.ui.profile.settings

import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.StringValue

class ProfileSettingsPresenter(
    private val appConfigProvider: AppConfigRepository,
    private val navigatorProviderContract: NavigatorPreferences,
    private val profileSettingsProvider: ProfileSettingsRepository,
    private val regionProviderContract: RegionProvider,
    private val resourceWrapperContract: TranslationResolver,
    private val wrapper: CourierWrapper
) : AttachablePresenter<ProfileSettingsView>() {
    /**
     * Registered on attach and removed on detach; only a completed update redraws, while start and
     * failure are ignored.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateCompleted(updatable: Updatable) {
            renderSections()
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    private val serverAppConfig get() = appConfigProvider.serverConfig
    private val localAppConfig get() = appConfigProvider.clientConfig

    private var pendingSection: ProfileSettingsSection? = null

    private fun getVisibleSections(): List<ProfileSettingsSection> {
        return profileSettingsProvider.getSections().filter {
            it.visibilityCallback.invoke(
                wrapper,
                serverAppConfig,
                localAppConfig
            )
        }
    }

    /**
     * Example: a blank hotline number or a false hint flag yields null, so listOfNotNull in
     * renderSections adds no support row.
     */
    private fun buildSupportItem(): SupportItem? {
        return localAppConfig.hotlinePhoneNumber
            .takeIf { it.isNotBlank() && localAppConfig.isProfileContactSupportHintVisible }
            ?.let(::SupportItem)
    }

    /**
     * Only the region and default navigator sections get a value: the region name as raw text, or
     * the navigator's name resource. The navigator value is null when no default is set. The
     * chosen value is resolved to a String through the translation resolver.
     */
    private fun toItem(section: ProfileSettingsSection) = SectionItem(
        section,
        when (section.titleResId) {
            R.id.section_id_region -> StringValue.Raw(regionProviderContract.getCurrentRegion().name)
            R.id.section_id_default_navigator -> navigatorProviderContract.defaultNavigator?.let { StringValue.Res(it.nameRes) }
            else -> null
        }?.create(resourceWrapperContract)
    )

    private fun renderSections() {
        // Uses view!!, so it must only run while a view is attached.
        view!!.showSections(getVisibleSections().map(::toItem) + listOfNotNull(buildSupportItem()))
    }

    private fun openPendingSection() {
        // Clears pendingSection before calling the view so a section opens once; with no view, it
        // stays pending for onViewAttached.
        val section = pendingSection ?: return
        val view = view ?: return
        pendingSection = null
        view.openProfileSection(section)
    }

    fun selectSectionByTag(tag: String) {
        // Searches only visible sections and takes the first with a block of that tag; with no
        // match, it returns and leaves any earlier pendingSection unchanged.
        val section = getVisibleSections().find {
            it.blocks.any { block -> block.tag == tag }
        } ?: return
        pendingSection = section
        openPendingSection()
    }

    fun refresh() {
        wrapper.update()
    }

    override fun onViewAttached(view: ProfileSettingsView) {
        wrapper.addOnUpdateListener(updateListener)
        renderSections()
        openPendingSection()
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
    }
}
