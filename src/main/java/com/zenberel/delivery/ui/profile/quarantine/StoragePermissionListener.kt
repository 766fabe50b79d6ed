/*
 * Dexter listener for the storage permission. It runs the given action once the permission is
 * granted. On denial it shows a dialog whose positive button opens the app's settings, since the
 * fragment itself cannot request the permission again from there. The fragment is used only for
 * its context.
 */
package com.zenberel.delivery.ui.profile.quarantine

import br.delivery.R
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.AppSettingsOpener

class StoragePermissionListener(
  private val action: () -> Unit,
  private val fragment: QuarantineFragment,
) : PermissionListener {

  override fun onPermissionGranted(response: PermissionGrantedResponse) {
    action.invoke()
  }

  override fun onPermissionDenied(response: PermissionDeniedResponse) {
    val alertBuilder = AlertBuilder()
    alertBuilder.setMessage(R.string.quarantine_download_permission_rationale)
    alertBuilder.setPositiveButton(R.string.give_permission) { _, _ ->
      AppSettingsOpener.open(fragment.context)
    }
    alertBuilder.setNegativeButton(R.string.cancel, null)
    AlertDialogView(fragment.context, alertBuilder.build()).show()
  }

  override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
    // Continues the request without showing a custom rationale, so the system permission prompt
    // appears again.
    token.continuePermissionRequest()
  }
}
