/*
 * Shows the required-update message and a single button that sends the user to the store listing.
 * The texts arrive from the presenter through setTitleAndMessage and setButtonTitle. A button
 * press goes to presenter.openStore, which calls back into openGooglePlay here. The layout must
 * provide the title, message and button views under these ids.
 */
package com.zenberel.delivery.ui.autoupdate.required

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.PlayStoreLauncher
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class RequiredUpdateFragment :
    BaseRoutingMvpFragment<RequiredUpdateView, RequiredUpdatePresenter>(), RequiredUpdateView {

    override val screen: Screen
        get() = OtherScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.required_update_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.updateButton).setOnClickListener { onUpdateButtonClick(it) }
    }

    private fun onUpdateButtonClick(view: View) {
        presenter.openStore()
    }

    override fun setTitleAndMessage(title: String, message: String) {
        // requireView throws IllegalStateException when there is no view yet or it has been
        // destroyed, so these setters must only be called while the view exists.
        requireView().findViewById<TextView>(ViewIds.titleText).text = title
        requireView().findViewById<TextView>(ViewIds.messageText).text = message
    }

    override fun setButtonTitle(buttonTitle: String) {
        requireView().findViewById<Button>(ViewIds.updateButton).text = buttonTitle
    }

    override fun openGooglePlay() {
        // Opens the same store listing as the prompt's fallback, keyed by this app's package name.
        PlayStoreLauncher.openStore(requireContext(), requireContext().packageName)
    }

    companion object {

        fun newInstance(): RequiredUpdateFragment {
            return RequiredUpdateFragment()
        }
    }
}
