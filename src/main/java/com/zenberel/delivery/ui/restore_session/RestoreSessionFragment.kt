/*
 * Shows the session-restore screen, which has a progress state while legacy data loads and an
 * error state with retry and continue buttons that forward to the presenter. The presenter drives
 * both states through RestoreSessionView and passes an optional locale. Each label can then appear
 * in the default language and, when the text differs, in the legacy user's country language below
 * it.
 */
package com.zenberel.delivery.ui.restore_session

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import br.delivery.R
import br.delivery.R.id as ViewIds
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.base.utils.getLocalizedResources
import java.util.Locale

/**
 * Экран восстановления пользователя из легаси-данных.
 */
class RestoreSessionFragment : BaseMoxyFragment<RestoreSessionPresenter>(), RestoreSessionView {

    override val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * Returns the string from the fragment's own resources, followed on a new line by its version
     * for the given locale. With a null locale both lookups use the same resources, so only one
     * line comes back. A locale whose text matches the default also yields one line through the
     * equality check.
     */
    private fun getLocalizedString(locale: Locale?, stringRes: Int): String {
        val primaryResources: Resources = resources
        val secondaryResources: Resources =
            if (locale != null) requireContext().getLocalizedResources(locale) else primaryResources

        val primaryString = primaryResources.getString(stringRes)
        val secondaryString = secondaryResources.getString(stringRes)
        // Если строки совпадают, сообщение не дублируется.
        return if (primaryString != secondaryString) "$primaryString\n$secondaryString" else primaryString
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.restore_session_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.retryButton).setOnClickListener { onRetryClicked(it) }
        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener { onContinueClicked(it) }
    }

    private fun onRetryClicked(view: View) {
        presenter.retryLoadSession()
    }

    private fun onContinueClicked(view: View) {
        presenter.onSkipClicked()
    }

    /**
     * Shows the progress view with its text and hides both buttons and the error group; showError
     * does the reverse, so each call fully replaces the other's state.
     */
    override fun showLoading(locale: Locale?) {
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.VISIBLE
        requireView().findViewById<ProgressView>(ViewIds.progressView)
            .setText(getLocalizedString(locale, R.string.restore_session_loading))
        requireView().findViewById<Button>(ViewIds.retryButton).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.continueButton).visibility = View.GONE
        requireView().findViewById<Group>(ViewIds.errorGroup).visibility = View.GONE
    }

    override fun showError(locale: Locale?) {
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.retryButton).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.continueButton).visibility = View.VISIBLE
        // Labels are set again on every call because the locale can differ between attempts once a
        // legacy country is known.
        requireView().findViewById<Button>(ViewIds.retryButton).text =
            getLocalizedString(locale, R.string.restore_session_retry)
        requireView().findViewById<Button>(ViewIds.continueButton).text =
            getLocalizedString(locale, R.string.restore_session_continue)
        requireView().findViewById<Group>(ViewIds.errorGroup).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.errorText).text =
            getLocalizedString(locale, R.string.restore_session_error)
    }

    /**
     * Фабрика для создания фрагмента.
     */
    companion object FACTORY {
        /**
         * Returns a new fragment with no arguments; moxyPresenter obtains the presenter from
         * presenterProvider when it is first needed.
         */
        fun create(): RestoreSessionFragment {
            return RestoreSessionFragment()
        }
    }
}
