/*
 * Shows an optional update prompt as a dialog and carries out whichever update route its presenter
 * picks. Pressing update now has the presenter dispatch the pending update, which calls back into
 * one of the three view methods here. Pressing postpone only has the presenter record the prompt
 * through AutoupdateService. A GoogleUpdateInfo starts an in-app update flow, a HuaweiUpdateInfo
 * opens the store link in AppGallery, and any other info opens the store listing.
 */
package com.zenberel.delivery.ui.autoupdate.di

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.autoupdate.local.GoogleUpdateInfo
import com.zenberel.delivery.model.autoupdate.local.HuaweiUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseMvpFragment
import ru.mibetec.base.utils.PlayStoreLauncher

class AutoupdatePromptFragment :
    BaseMvpFragment<AutoupdatePromptView, AutoupdatePromptPresenter>(), AutoupdatePromptView {

    /**
     * Builds the dialog from AlertBuilder strings and hooks each button to a presenter call.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialogView(
            context,
            AlertBuilder()
                .setTitle(R.string.autoupdate_prompt_title)
                .setMessage(R.string.autoupdate_prompt_message)
                .setPositiveButton(R.string.autoupdate_prompt_update_now,
                    DialogInterface.OnClickListener { dialog, which -> onUpdateNowClick(dialog, which) })
                .setNegativeButton(R.string.autoupdate_prompt_postpone,
                    DialogInterface.OnClickListener { dialog, which -> onPostponeClick(dialog, which) })
                .build()
        )
    }

    private fun onUpdateNowClick(dialog: DialogInterface, which: Int) {
        presenter.dispatchPendingUpdate()
    }

    private fun onPostponeClick(dialog: DialogInterface, which: Int) {
        presenter.checkUpdates()
    }

    override fun startInAppUpdate(updateInfo: GoogleUpdateInfo) {
        try {
            val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(requireContext())
            // Passes the Play Core system update info carried inside GoogleUpdateInfo and starts
            // the flow for result from the hosting activity.
            appUpdateManager.startUpdateFlowForResult(updateInfo.systemUpdateInfo, 1, requireActivity(), 0)
        } catch (e: Exception) {
            // Any exception while creating the manager or starting the flow falls back to the
            // store listing instead of ending the update attempt.
            openAppMarket()
        }
    }

    override fun openStoreForUpdate(updateInfo: HuaweiUpdateInfo) {
        val uri: Uri = Uri.parse("market://details?id=" + requireActivity().packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Restricting the intent to the AppGallery package means only that app resolves the market
        // link.
        myAppLinkToMarket.setPackage(HUAWEI_APP_GALLERY_PACKAGE_NAME)
        requireContext().startActivity(myAppLinkToMarket)
    }

    override fun openAppMarket() {
        PlayStoreLauncher.openStore(requireContext(), requireContext().packageName)
    }

    companion object {

        @JvmStatic
        fun newInstance(): AutoupdatePromptFragment {
            return AutoupdatePromptFragment()
        }

        private const val HUAWEI_APP_GALLERY_PACKAGE_NAME = "com.huawei.appmarket"
    }
}
