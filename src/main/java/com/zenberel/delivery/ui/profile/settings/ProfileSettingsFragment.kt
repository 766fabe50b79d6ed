/*
 * Shows the profile settings list and routes taps out of it. The presenter is attached in onStart
 * and detached in onStop. While attached, it pushes section and support items through showSections
 * into ProfileAdapter, which picks SectionViewHolder or SupportViewHolder by each item's id. A
 * section tap opens ProfileSettingSectionEditActivity and a support tap dials the number. A
 * section tag requested through openSection before the presenter exists is kept in focusedTag,
 * saved with instance state, and handed to the presenter on the next start.
 */
package com.zenberel.delivery.ui.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.adapter.ItemListAdapter
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity
import com.zenberel.utils.callPhoneNumber
import kotlinx.android.synthetic.main.profile_settings_fragment.*
import kotlinx.android.synthetic.main.profile_settings_item_section.*
import kotlinx.android.synthetic.main.profile_settings_item_support.*
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.analytics.screens.ProfileSettingsScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * Настройки профиля
 */
class ProfileSettingsFragment : ProfileTabFragment(), ProfileSettingsView {

    companion object {
        @JvmStatic
        fun create() = ProfileSettingsFragment()
    }

    /**
     * Must be assigned before onStart, which uses it without a check; only openSection tests
     * isInitialized and falls back to focusedTag.
     */
    lateinit var presenter: ProfileSettingsPresenter

    override fun getProfileScreen() = ProfileActivity.ProfileScreen.PROFILE_SETTINGS
    override val screen: Screen get() = ProfileSettingsScreen
    private val tabName = "Profile Tab"
    override val isTabVisible: Boolean = true

    /**
     * Section tag waiting for the presenter; set by openSection or restored from saved state, and
     * cleared once onStart hands it over.
     */
    private var focusedTag: String? = null
    private var sectionPairs = arrayListOf<Pair<ProfileSettingsSection, ExpandableContainer>>()
    private val pendingActions = arrayListOf<() -> Unit>()

    fun openSection(tag: String) {
        if (::presenter.isInitialized) {
            presenter.selectSectionByTag(tag)
        } else {
            focusedTag = tag
        }
    }

    override fun openProfileSection(section: ProfileSettingsSection) {
        ProfileSettingSectionEditActivity.start(requireContext(), section)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tag in the saved bundle overrides one set earlier by openSection; with no bundle or no
        // key, the earlier value stays.
        focusedTag = savedInstanceState?.getString("sections.focused.tag") ?: focusedTag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sectionPairs.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps a tag that onStart has not consumed yet across recreation.
        outState.putString("sections.focused.tag", focusedTag)
    }

    override fun onStart() {
        super.onStart()
        // Attaching first lets the presenter render and hold a view, so selectSectionByTag below
        // can open the section at once; clearing focusedTag makes each request fire only once.
        presenter.attachView(this)
        focusedTag?.let {
            presenter.selectSectionByTag(it)
            focusedTag = null
        }
        pendingActions.forEach { action -> action.invoke() }
        pendingActions.clear()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with attachView in onStart, so the presenter stops reacting to courier updates
        // while the fragment is stopped.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sections.adapter = adapter
    }

    /**
     * Built with the fragment rather than its view; the click lambdas call requireContext and
     * requireActivity only at tap time.
     */
    private val adapter =
        ProfileAdapter(
            onSectionPressed = ::openProfileSection,
            onSupportPressed = { requireActivity().callPhoneNumber(it) }
        )

    override fun showSections(items: List<BaseListAdapter>) {
        adapter.setItems(items)
    }

    /**
     * Only asks the courier wrapper to update; the presenter redraws the list when that update
     * completes.
     */
    override fun refreshData() {
        presenter.refresh()
    }

    private class ProfileAdapter(
        private val onSectionPressed: (ProfileSettingsSection) -> Unit,
        private val onSupportPressed: (PhoneNumber) -> Unit
    ) : ItemListAdapter() {
        /**
         * View types are the ids returned by SectionItem and SupportItem; any other id gets no
         * holder here.
         */
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>? {
            return when (viewType) {
                R.id.profile_section -> SectionViewHolder(parent, onSectionPressed)
                R.id.profile_support -> SupportViewHolder(parent, onSupportPressed)
                else -> null
            }
        }
    }

    private class SectionViewHolder(
        parent: ViewGroup,
        private val onSectionPressed: (ProfileSettingsSection) -> Unit
    ) :
        BaseViewHolder<SectionItem>(parent, R.layout.profile_settings_item_section),
        View.OnClickListener {
        /**
         * Holds the last bound item so a click reports the section this recycled holder currently
         * shows; before any bind, a click does nothing.
         */
        private var boundItem: SectionItem? = null

        override fun bind(data: SectionItem) {
            boundItem = data

            icon.setImageResource(data.section.columnCount)
            title.setText(data.section.iconResId)
            value.setHtmlTextOrHide(data.value)

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            boundItem?.section?.let { onSectionPressed.invoke(it) }
        }
    }

    private class SupportViewHolder(
        parent: ViewGroup,
        private val onSupportPressed: (PhoneNumber) -> Unit
    ) : BaseViewHolder<SupportItem>(parent, R.layout.profile_settings_item_support), View.OnClickListener {
        private var boundItem: SupportItem? = null

        override fun bind(data: SupportItem) {
            boundItem = data
            contactsHolder.setContactInfo(data.number)
            contactsHolder.setOnClickListener(this)
        }

        /**
         * Wraps the raw hotline string in PhoneNumber.Direct before passing it to the fragment's
         * dialing callback.
         */
        override fun onClick(v: View) {
            onSupportPressed.invoke(PhoneNumber.Direct(boundItem!!.number))
        }
    }
}
