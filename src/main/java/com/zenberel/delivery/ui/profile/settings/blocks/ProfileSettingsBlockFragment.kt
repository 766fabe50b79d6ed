/*
 * Base for profile settings blocks: each fragment is built with arguments holding its container id
 * and a serialized block, which are read back lazily. Subclasses may override buildContent to
 * report what the block contributes, either as key-value pairs or as a message. While resumed, the
 * fragment listens for updates to the current courier and forwards each completed update to
 * onCourierUpdated. It also calls that method once on resume, so the block shows the current state
 * straight away.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.View
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingFragment

abstract class ProfileSettingsBlockFragment<T : ProfileSettingsBlock> : BaseRoutingFragment() {

    companion object ArgumentsFactory {
        private const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        private const val ARGUMENT_BLOCK = "ARGUMENT_BLOCK"

        /**
         * Every subclass factory shown builds its arguments here, so both keys are always present
         * when the lazy getters below read them.
         */
        fun createArguments(containerId: Int, block: ProfileSettingsBlock): Bundle {
            return Bundle().apply {
                putInt(ARGUMENT_CONTAINER_ID, containerId)
                putSerializable(ARGUMENT_BLOCK, block)
            }
        }
    }

    val containerId by lazy {
        // requireArguments throws if the fragment was created without arguments, and a missing key
        // would read as 0.
        requireArguments().getInt(ARGUMENT_CONTAINER_ID)
    }

    @Suppress("UNCHECKED_CAST")
    val block by lazy {
        // The cast to T is unchecked, so a block of the wrong subtype fails only where a subclass
        // first uses it as T.
        requireArguments().getSerializable(ARGUMENT_BLOCK) as T
    }

    sealed class BlockContent {

        /**
         * Values are requisite keys paired with string values; filterable defaults to true unless
         * create passes otherwise.
         */
        class ListContent(
            val values: List<Pair<String, String>>,
            val filterable: Boolean = true
        ) : BlockContent() {

            /**
             * Each Requisite is replaced by its key, so a pair of a requisite and "42" becomes
             * that requisite's key and "42".
             */
            constructor(
                vararg pairs: Pair<Requisite, String>
            ) : this(
                pairs.map { it.first.key to it.second }
            )
        }

        companion object factory {

            fun fromPairs(requisites: List<Pair<Requisite, String>>): ListContent {
                return ListContent(requisites.map { it.first.key to it.second })
            }

            fun create(
                requisites: Map<String, String>,
                filterable: Boolean
            ): ListContent {
                return ListContent(requisites.map { it.key to it.value }, filterable)
            }

            fun fromRequisites(requisites: Map<Requisite, String>): ListContent {
                return fromPairs(requisites.toList())
            }
        }

        class MessageContent(
            val message: String
        ) : BlockContent()
    }

    /**
     * Null means the block contributes no content; subclasses with values override this.
     */
    open fun buildContent(): BlockContent? {
        return null
    }

    protected val courierWrapper: CourierWrapper
        get() = AuthorizationManager.getInstance().courier!!

    protected fun showCannotChangeMessage() {
        showAlert(
            message = getString(R.string.profile_cannot_change)
        )
    }

    override fun onResume() {
        super.onResume()

        // The listener is added here and removed in onPause, so updates reach the block only while
        // it is resumed. The direct call fills the view at once rather than waiting for the next
        // update.
        courierWrapper.addStrongOnUpdateListener(updateListener)
        onCourierUpdated(courierWrapper)
    }

    override fun onPause() {
        courierWrapper.removeOnUpdateListener(updateListener)

        super.onPause()
    }

    protected open fun onCourierUpdated(wrapper: CourierWrapper) {
        // nop
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tags the root view with the block's tag.
        view.tag = block.tag
    }

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
            // nop
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            // Skips updates that arrive once the view is gone, since subclass handlers such as the
            // licence block use requireView.
            if (view == null) {
                return
            }

            onCourierUpdated(updatable as CourierWrapper)
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }
}
