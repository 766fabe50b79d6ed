/*
 * Shows the backpack screen: a notice with the public offer link, two photo-upload children for
 * the backpack receipt and its return, and a bottom panel that opens from the return button. The
 * presenter drives it through ObtainBackpackView, supplying the notice, the title and the return
 * button's text, visibility and enabled state. The offer URL travels in the fragment arguments
 * from newInstance to the presenter factory.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import br.delivery.R
import com.zenberel.delivery.model.profile.requisites.CommonRequisites
import com.zenberel.delivery.ui.FragmentParams
import com.zenberel.delivery.ui.util.photoupload.PhotoUploadFragment
import com.zenberel.utils.stringArgument
import kotlinx.android.synthetic.main.profile_settings_fragment_backpack_obtaining.*
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.enableLinkMovement
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.visible

class ObtainBackpackFragment : BaseRoutingMvpFragment<ObtainBackpackView, ObtainBackpackPresenter>(), ObtainBackpackView {
    /**
     * Internal so the presenter factory can read it; the value comes from the argument put by
     * newInstance.
     */
    internal val publicOfferUrl: String by stringArgument(ARGS_PUBLIC_OFFER_URL)

    companion object {
        private const val ARGS_PUBLIC_OFFER_URL = "args.offer.url"

        // Returns the fragment class with its argument bundle rather than a built instance.
        fun newInstance(url: String): FragmentParams {
            val args = Bundle().apply {
                putString(ARGS_PUBLIC_OFFER_URL, url)
            }
            return FragmentParams(
                ObtainBackpackFragment::class.java,
                args
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_settings_fragment_backpack_obtaining, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each upload child gets its own container and pairs a button label with the requisite the
        // photo belongs to.
        childFragmentManager.replaceIfContainerEmpty(R.id.uploadReceiptContainer) {
            PhotoUploadFragment.newInstance(
                R.string.profile_settings_backpack_obtaining_upload_receipt_btn,
                CommonRequisites.backpackReceipt()
            )
        }

        childFragmentManager.replaceIfContainerEmpty(R.id.uploadReturnBackpackContainer) {
            PhotoUploadFragment.newInstance(
                R.string.profile_settings_backpack_obtaining_return_dialog_button,
                CommonRequisites.backpackReturn()
            )
        }
        // The return button opens the panel, and a tap on the background behind it closes it
        // again.
        returnBackpackButton.setOnClickListener { bottomPanel.expand(true) }
        background.setOnClickListener { bottomPanel.collapse(true) }

        // The background is visible whenever the panel is not collapsed, so it is there to catch
        // the closing tap.
        bottomPanel.onPositionChangedCallback = { position ->
            background.visible = position != BottomPanel.Position.COLLAPSED
        }
        // Starts the panel collapsed, passing false where the click handlers pass true.
        bottomPanel.collapse(false)
    }

    override fun showNotice(message: String) {
        notice.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
        notice.enableLinkMovement()
    }

    override fun setTitle(string: String) {
        // Writes into the host activity's view with id title, so the activity layout must contain
        // that TextView.
        requireActivity().findViewById<TextView>(R.id.title).text = string
    }

    override fun setReturnBackpackButton(text: String, visible: Boolean, enabled: Boolean) {
        returnBackpackButton.visible = visible
        returnBackpackButton.isEnabled = enabled
        returnBackpackButton.text = text
    }

}
